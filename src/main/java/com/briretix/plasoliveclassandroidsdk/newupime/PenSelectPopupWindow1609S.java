/*
 * Shows a popup for choosing a pen or text colour and a line width or text size, and reports
 * choices to an OnClick listener. Selections are remembered per mode in two-slot index arrays,
 * slot 0 for pen and slot 1 for text, so switching mode restores that mode's last colour and size.
 * show() hides the other mode's size row, measures the content to size the window, places it
 * beside the anchor and refreshes the check marks silently. Taps go through onClick to checkText,
 * checkLine or checkColor, which mark the tapped view and notify the listener; doSelectTool sends
 * a mode's stored choice to the listener without showing anything.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.PenColorView;
import com.briretix.plasoliveclassandroidsdk.view.PenSizeView;
import com.briretix.plasoliveclassandroidsdk.view.v2.BasePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.PenSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PenSelectPopupWindow1609S extends BasePopupWindow implements View.OnClickListener {

    View viewShow;
    View pSelectPenView;
    Context context;
    /**
     * MODE_PEN and MODE_TEXT double as slot indexes into checkColorIndex and checkSizeIndex, so
     * mode must be 0 or 1.
     */
    public static int MODE_PEN = 0;
    public static int MODE_TEXT = 1;
    /**
     * Text colour of the selected text-size option; COLOR marks the others.
     */
    public static int COLOR_S = Color.parseColor("#03C777");  //选中颜色
    public static int COLOR = Color.parseColor("#A3A6A9");  //未选中颜色
    //画笔颜色1-12，RGBA
    public static final int[][] penColorArray = {{255, 255, 255, 1}, {171, 204, 199, 1}, {30, 31, 34, 1}, {251, 40, 2, 1}, {255, 88, 0, 1}
            , {253, 213, 6, 1}, {150, 205, 59, 1}, {42, 215, 208, 1}
            , {22, 149, 243, 1}, {82, 146, 191, 1}, {178, 90, 205, 1}, {251, 153, 155, 1}};
    /**
     * Indexed by a view's position in penSizeRes, e.g. line_normal is index 1 and gives width 2.
     */
    static final int[] penSizeArray = {1, 2, 3, 6};
    /**
     * Indexed by a view's position in textSizeRes, e.g. text_hard is index 2 and gives size 24.
     */
    static final int[] textSizeArray = {14, 18, 24, 32};
    /**
     * Both modes start on index 9, the tenth colour {82, 146, 191, 1}.
     */
    int[] checkColorIndex = new int[]{9, 9}; // 按模式记录的颜色下标：0-画笔，1-文字
    int[] checkSizeIndex = new int[]{0, 1}; // 按模式记录的粗细/字号下标：0-画笔，1-文字
    /**
     * Selects which slot the check methods read and write.
     */
    int mode = MODE_PEN;

    /**
     * The id order must match the size arrays, since a view's position is used as the index.
     */
    final int[] penSizeRes = new int[]{R.id.line_thin, R.id.line_normal, R.id.line_hard};
    final int[] textSizeRes = new int[]{R.id.text_thin, R.id.text_normal, R.id.text_hard};
    /**
     * Same order as penColorArray: pen1 maps to row 0, pen12 to row 11.
     */
    final int[] penColorRes = new int[]{R.id.pen1, R.id.pen2, R.id.pen3, R.id.pen4, R.id.pen5, R.id.pen6,
            R.id.pen7, R.id.pen8, R.id.pen9, R.id.pen10, R.id.pen11, R.id.pen12};

    int themeMode = 0;//主题模式

    /**
     * Writes an RGB list without alpha under "color" and 2 under "width"; type "listener" gets 30,
     * 31, 34, row 2 of penColorArray, and any other type, null included, gets row 9, the initial
     * selection.
     */
    public static void setDefaultPen(Map<String, Object> map, String type) {
        List<Integer> color = new ArrayList<>();
        if ("listener".equals(type)) {
            color.add(30);
            color.add(31);
            color.add(34);
        } else {
            color.add(82);
            color.add(146);
            color.add(191);
        }
        map.put("color", color);
        map.put("width", 2);
    }

    public PenSelectPopupWindow1609S(Context context) {
        this.context = context;
        pSelectPenView = LinearLayout.inflate(context, R.layout.pop_pen_select_1609, null);

        setContentView(pSelectPenView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // All 18 option views share this instance as click listener; onClick tells them apart by
        // id.
        for (int i = 0; i < textSizeRes.length; i++) {
            pSelectPenView.findViewById(textSizeRes[i]).setOnClickListener(this);
        }

        for (int i = 0; i < penSizeRes.length; i++) {
            pSelectPenView.findViewById(penSizeRes[i]).setOnClickListener(this);
        }

        for (int i = 0; i < penColorRes.length; i++) {
            pSelectPenView.findViewById(penColorRes[i]).setOnClickListener(this);
        }
    }

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;

        // Theme 0 uses the first background and pen drawables, any other value the second.
        pSelectPenView.setBackgroundResource(themeMode == 0 ?
                R.drawable.bg_pen_color : R.drawable.bg_pen_color2);

        for (int i = 0; i < penColorRes.length; i++) {
            ((PenColorView) pSelectPenView.findViewById(penColorRes[i]))
                    .setRes(themeMode == 0 ? R.drawable.bg_pen : R.drawable.bg_pen2);
        }
    }

    public void show(View view, int mode) {
        this.mode = mode;
        // Only the size row of the current mode stays visible.
        if (mode == MODE_PEN) {
            pSelectPenView.findViewById(R.id.ll_pen_size).setVisibility(View.VISIBLE);
            pSelectPenView.findViewById(R.id.ll_text_size).setVisibility(View.GONE);
        } else if (mode == MODE_TEXT) {
            pSelectPenView.findViewById(R.id.ll_text_size).setVisibility(View.VISIBLE);
            pSelectPenView.findViewById(R.id.ll_pen_size).setVisibility(View.GONE);
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural width, which
        // becomes the window width before showing.
        pSelectPenView.measure(0, 0);
        setWidth(pSelectPenView.getMeasuredWidth());
        // click is false here and below, so marks are refreshed without notifying the listener.
        checkColor(penColorRes[checkColorIndex[mode]], false);

        viewShow = view;
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // Places the window's top-left corner at the anchor's right edge, level with the anchor's
        // top.
        showAtLocation(view, android.view.Gravity.LEFT | android.view.Gravity.TOP,
                location[0] + view.getWidth(), location[1]);
        // Both rows are refreshed whatever the mode; each writes the same index back into
        // checkSizeIndex[mode].
        checkLine(penSizeRes[checkSizeIndex[mode]], false);
        checkText(textSizeRes[checkSizeIndex[mode]], false);
    }

    public void show(View view, int mode, int offset, POPUP_DIRECTION popUpDirection) {
        this.mode = mode;
        if (mode == MODE_PEN) {
            pSelectPenView.findViewById(R.id.ll_pen_size).setVisibility(View.VISIBLE);
            pSelectPenView.findViewById(R.id.ll_text_size).setVisibility(View.GONE);
        } else if (mode == MODE_TEXT) {
            pSelectPenView.findViewById(R.id.ll_text_size).setVisibility(View.VISIBLE);
            pSelectPenView.findViewById(R.id.ll_pen_size).setVisibility(View.GONE);
        }
        pSelectPenView.measure(0, 0);
        setWidth(pSelectPenView.getMeasuredWidth());
        checkColor(penColorRes[checkColorIndex[mode]], false);

        // The anchor's grandparent supplies the edge the popup is placed against.
        ViewGroup llroot = (ViewGroup) ((ViewGroup) view.getParent()).getParent();
        int[] llrootLocation=new int[2];
        llroot.getLocationInWindow(llrootLocation);

        viewShow = view;
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // offset is a dp gap: a horizontal offset for TO_RIGHT, a vertical one for TO_TOP. Other
        // directions never show the window.
        if(BasePopupWindow.POPUP_DIRECTION.TO_RIGHT==popUpDirection){
            showAtLocation(view, android.view.Gravity.LEFT | android.view.Gravity.TOP,
                llrootLocation[0] + llroot.getMeasuredWidth() + Res.dp2px(context,offset),location[1]);
        }else if(BasePopupWindow.POPUP_DIRECTION.TO_TOP==popUpDirection){
            // Sits above the grandparent: with its top at 800, a popup 300 px tall and an offset
            // converting to 16 px, y = 800 - 300 - 16 = 484.
            showAtLocation(view, android.view.Gravity.LEFT | android.view.Gravity.TOP,
                    llrootLocation[0],
                    llrootLocation[1] - pSelectPenView.getMeasuredHeight() - Res.dp2px(context,offset));
        }

        checkLine(penSizeRes[checkSizeIndex[mode]], false);
        checkText(textSizeRes[checkSizeIndex[mode]], false);
    }

    /**
     * Marks the matching size view, stores its position for the current mode and, only for a real
     * tap, reports the width; an id not in penSizeRes unchecks every view and falls back to index
     * 0.
     */
    private void checkLine(int resId, boolean click) {
        int index = 0;
        for (int i = 0; i < penSizeRes.length; i++) {
            if (resId == penSizeRes[i]) {
                index = i;
            }
            ((PenSizeView) pSelectPenView.findViewById(penSizeRes[i])).setChecked(resId == penSizeRes[i]);
        }
        if (onClickListener != null && click) {
            onClickListener.checkLineSize(penSizeArray[index]);
        }
        checkSizeIndex[mode] = index;
    }

    /**
     * Works like checkLine for text sizes, but shows the choice through text colour instead of a
     * checked state.
     */
    private void checkText(int resId, boolean click) {
        int index = 0;
        for (int i = 0; i < textSizeRes.length; i++) {
            if (resId == textSizeRes[i]) {
                index = i;
            }
            ((TextView) pSelectPenView.findViewById(textSizeRes[i]))
                    .setTextColor(resId == textSizeRes[i] ? COLOR_S : COLOR);
        }
        if (onClickListener != null && click) {
            onClickListener.checkTextSize(textSizeArray[index]);
        }
        checkSizeIndex[mode] = index;
    }

    /**
     * Reports the chosen RGBA row together with viewShow, the anchor from the last show or
     * doSelectTool call.
     */
    private void checkColor(int resId, boolean click) {
        int index = 0;
        for (int i = 0; i < penColorRes.length; i++) {
            if (resId == penColorRes[i]) {
                index = i;
            }
            ((PenColorView) pSelectPenView.findViewById(penColorRes[i])).setChecked(resId == penColorRes[i]);
        }
        if (onClickListener != null && click) {
            onClickListener.checkLineColor(penColorArray[index], viewShow);
        }
        checkColorIndex[mode] = index;
    }

    /**
     * Replays the stored choice for a mode with click true, so the listener gets its colour and
     * then its width (pen) or size (any other mode) without the popup opening.
     */
    public void doSelectTool(int mode, View viewShow) {
        this.viewShow = viewShow;
        this.mode = mode;
        checkColor(penColorRes[checkColorIndex[mode]], true);
        if (mode == MODE_PEN) {
            checkLine(penSizeRes[checkSizeIndex[mode]], true);
        } else {
            checkText(textSizeRes[checkSizeIndex[mode]], true);
        }
    }

    /**
     * Reads slot 0 directly, whatever the current mode; getTextColor does the same with slot 1.
     */
    public int[] getPenColor() {
        return penColorArray[checkColorIndex[0]];
    }

    public int[] getTextColor() {
        return penColorArray[checkColorIndex[1]];
    }

    public int getTextSize() {
        return textSizeArray[checkSizeIndex[1]];
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes on either side are shared; it
     * needs two entries in the range 0 to 11.
     */
    public void setCheckColorIndex(int[] checkColorIndex) {
        this.checkColorIndex = checkColorIndex;
    }

    /**
     * Null until setOnClickListener; while null the check methods only update the marks.
     */
    PenSelectPopupWindow.OnClick onClickListener;

    public void setOnClickListener(PenSelectPopupWindow.OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClick {
        /**
         * 切换画笔粗细
         *
         * @param size
         */
        void checkLineSize(int size);

        /**
         * 切换文字大小
         *
         * @param size
         */
        void checkTextSize(int size);

        /**
         * 切换画笔颜色
         *
         * @param color
         * @param view
         */
        void checkLineColor(int[] color, View view);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the 18 registered views reach here, so any id other than the six size ids is a
        // colour view.
        if (id == R.id.text_thin || id == R.id.text_normal || id == R.id.text_hard) {
            checkText(id, true);
        } else if (id == R.id.line_hard || id == R.id.line_thin || id == R.id.line_normal) {
            checkLine(v.getId(), true);
        } else {
            checkColor(v.getId(), true);
        }
    }
}
