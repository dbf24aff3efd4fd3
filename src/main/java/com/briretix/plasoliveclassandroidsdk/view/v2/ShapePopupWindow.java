/*
 * A focusable, outside-touchable popup. Its constructor wires each tagged direct child of the
 * inflated layout as a shape button and highlights the current mode. A click parses the tag as the
 * new mode, updates the highlight, dismisses and reports to the callback. doSelectTool later sends
 * a SetModeRequest with that remembered mode. show places the window beside or above the toolbar
 * that holds the anchor.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.briretix.server.req.dealtool.SetModeRequest;

import com.briretix.plasoliveclassandroidsdk.util.Res;

/**
 * The shape picker: each child of the layout whose tag is a mode number (SetModeRequest) picks
 * that shape; the chosen mode goes to the callback.
 */
public class ShapePopupWindow extends BasePopupWindow implements View.OnClickListener {

    public interface ShapeCallBack {
        void onShape(int mode);
    }

    private final Context context;
    private final View contentView;
    private ShapeCallBack callBack;
    /**
     * Line mode until the first pick, so calling doSelectTool before any click sends MODE_LINE.
     */
    private int mode = SetModeRequest.MODE_LINE;

    public ShapePopupWindow(Context context, int layoutId) {
        this.context = context;
        contentView = LinearLayout.inflate(context, layoutId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Only direct children are scanned. The layout root has to be a ViewGroup or this cast
        // throws.
        ViewGroup group = (ViewGroup) contentView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() != null) {
                child.setOnClickListener(this);
            }
        }
        check();
    }

    public void setShapeCallBack(ShapeCallBack callBack) {
        this.callBack = callBack;
    }

    public void show(View anchorView, int offset, POPUP_DIRECTION direction) {
        // The toolbar is taken to be the anchor's grandparent, so the anchor must sit exactly two
        // levels inside it.
        ViewGroup bar = (ViewGroup) ((ViewGroup) anchorView.getParent()).getParent();
        int[] barLocation = new int[2];
        bar.getLocationInWindow(barLocation);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // Measuring with unspecified specs gives the content's natural height, which the upward
        // placement needs before the window is shown.
        contentView.measure(0, 0);
        if (direction == POPUP_DIRECTION.TO_RIGHT) {
            // To the right, x is the bar's right edge plus the offset and y is the anchor's top.
            // For example, a bar at x 0 and 80 px wide with an 8 dp offset at density 2 gives x
            // 96.
            showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP,
                    barLocation[0] + bar.getMeasuredWidth() + Res.dp2px(context, offset), location[1]);
        } else {
            // Upward, x is the bar's left edge and y puts the content's bottom the offset in dp
            // above the bar's top.
            showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, barLocation[0],
                    barLocation[1] - contentView.getMeasuredHeight() - Res.dp2px(context, offset));
        }
    }

    /** Picks the shape tool again with the last shape and the pen's width (0: none) and colour. */
    public void doSelectTool(int width, int[] color) {
        SetModeRequest request = new SetModeRequest();
        request.mode = mode;
        request.width = width;
        request.color = color;
        request.send();
    }

    @Override
    public void onClick(View v) {
        // Only tagged children get this listener, so the tag is non-null here. A non-numeric tag
        // throws.
        mode = Integer.parseInt(v.getTag().toString());
        check();
        dismiss();
        if (callBack != null) {
            callBack.onShape(mode);
        }
    }

    private void check() {
        ViewGroup group = (ViewGroup) contentView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() != null) {
                // Exactly the child whose tag equals the current mode turns green, and every other
                // tagged child is cleared.
                boolean checked = Integer.parseInt(child.getTag().toString()) == mode;
                child.setBackgroundColor(checked ? Color.parseColor("#03C777") : Color.TRANSPARENT);
            }
        }
    }
}
