/*
 * Wraps a SinglePluginView and places it inside a FrameLayout parent, with the given rect read as
 * dp values. Commands are forwarded to the wrapped view unchanged.
 */
package cn.briretix.prtcw.views.single;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import cn.briretix.prtcw.cmd.BaseCmd;
import cn.briretix.prtcw.util.ResUtil;
import cn.briretix.prtcw.views.BasePluginView;

public class SinglePluginViewProxy extends BasePluginView<SinglePluginView> {

    public SinglePluginViewProxy(Context context, Rect rect) {
        mView = new SinglePluginView(context);
        // Each dp value is converted to pixels by ResUtil and then truncated to int. Only the left
        // and top margins are set, so the rect's right and bottom come only from the width and
        // height.
        float width = ResUtil.convertDpToPixel(rect.width(), context);
        float height = ResUtil.convertDpToPixel(rect.height(), context);
        float left = ResUtil.convertDpToPixel(rect.left, context);
        float top = ResUtil.convertDpToPixel(rect.top, context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
        params.setMargins((int) left, (int) top, 0, 0);
        mView.setLayoutParams(params);
    }

    @Override
    public void processCmd(BaseCmd cmd) {
        // No filtering happens here; SinglePluginView decides which commands it handles.
        mView.processCmd(cmd);
    }
}
