/*
 * Maps a mode number to a PluginView built from the same context and rect: 1 gives
 * SinglePluginViewProxy, 2 gives HorizontalListHeadViewProxy, and any other value throws
 * IllegalArgumentException.
 */
package cn.briretix.prtcw.views.single;

import android.content.Context;
import android.graphics.Rect;

import cn.briretix.prtcw.views.PluginView;
import cn.briretix.prtcw.views.horizontallist.HorizontalListHeadViewProxy;

public class PluginViewFactory {

    public PluginView createPluginView(Context context, int mode, Rect rect) {
        if (mode == 1) {
            return new SinglePluginViewProxy(context, rect);
        } else if (mode == 2) {
            return new HorizontalListHeadViewProxy(context, rect);
        }
        throw (new IllegalArgumentException("unsupported mode value: " + mode));
    }
}
