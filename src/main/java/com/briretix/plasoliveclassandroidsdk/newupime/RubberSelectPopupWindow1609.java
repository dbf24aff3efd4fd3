/*
 * Popup for choosing one of three eraser sizes, shown as circles that are green when selected and
 * grey otherwise. penSizeRes and rubeSizeArray are parallel arrays, so the index of the tapped
 * circle picks the size passed to the listener. checkLine is the only place that changes the
 * selection and notifies. Taps notify the listener, while the constructor sets the default without
 * notifying. doSelectTool re-sends the current size.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.CircleImage;
import com.briretix.plasoliveclassandroidsdk.view.RubberSelectPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.BasePopupWindow;

public class RubberSelectPopupWindow1609 extends BasePopupWindow implements View.OnClickListener {

    public interface OnClick{
        void checkLineSize(int size);
    }

    public ColorDrawable COLOR_S = new ColorDrawable(Color.parseColor("#03C777"));
    public ColorDrawable COLOR = new ColorDrawable(Color.parseColor("#A3A6A9"));

    final int[] penSizeRes = new int[]{R.id.line_thin, R.id.line_normal, R.id.line_hard};
    /**
     * Sizes match penSizeRes by index: thin 20, normal 32, hard 44.
     */
    static final int[] rubeSizeArray = new int[]{20, 32, 44};

    private int mSelectId = R.id.line_normal;
    
    RubberSelectPopupWindow.OnClick onClickListener;

    View viewShow;

    View pSelectPenView;

    private int WIDTH = 158;
    private int HEIGHT = 44;

    int themeMode = 1;

    Context context;

    public RubberSelectPopupWindow1609(Context context) {
        this.context = context;
        pSelectPenView = LinearLayout.inflate(context, R.layout.pop_rube_select_1609, null);
        setContentView(pSelectPenView);
        // Measuring with unspecified specs gives the content's natural size, which the width and
        // the show offsets use.
        pSelectPenView.measure(0, 0);
        setWidth(pSelectPenView.getMeasuredWidth());
        if(CommUtil.isPad(context)) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // On phones the measured width is replaced by WRAP_CONTENT and the height is fixed at
            // 44 dp. On pads the measured width stays and the height wraps.
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(Res.dp2px(context, HEIGHT));
        }
        setFocusable(true);
        setOutsideTouchable(true);

        for (int i = 0; i < penSizeRes.length; i++) {
            pSelectPenView.findViewById(penSizeRes[i]).setOnClickListener(this);
        }

        // Starts with the normal size highlighted. manual is false, so no listener is called.
        checkLine(R.id.line_normal, false);
    }

    public void show(View anchorView){
        viewShow = anchorView;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // Places the popup right of the anchor, vertically centered on it. Example: anchor top 300
        // and height 80, popup height 100 gives y = 300 + 40 - 50 = 290.
        showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight()/2-pSelectPenView.getMeasuredHeight()/2);
    }

    public void show(View anchorView, int offset, POPUP_DIRECTION popUpDirection){
        viewShow = anchorView;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        ViewGroup pv = (ViewGroup) ((ViewGroup) anchorView.getParent()).getParent();
        int[] pl = new int[2];
        pv.getLocationInWindow(pl);
        if(popUpDirection == POPUP_DIRECTION.TO_RIGHT){
            // For TO_RIGHT, pl is replaced by screen coordinates and x is the grandparent's right
            // edge plus offset dp. y centers the popup on the anchor, using window coordinates.
            pv.getLocationOnScreen(pl);
            showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, pl[0]+pv.getMeasuredWidth()+Res.dp2px(context, offset), location[1] + anchorView.getHeight()/2-pSelectPenView.getMeasuredHeight()/2);
        } else if(popUpDirection == POPUP_DIRECTION.TO_TOP){
            // TO_TOP aligns the popup with the grandparent's left edge, with its bottom offset dp
            // above the grandparent's top. Other directions show nothing.
            showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, pl[0], pl[1]-pSelectPenView.getMeasuredHeight()-Res.dp2px(context, offset));
        }
    }

    private void checkLine(int id, boolean manual) {
        // If id matches no circle, i stays 0, so the thin size (20) would be reported.
        int i = 0;
        for (int r = 0; r < penSizeRes.length; r++) {
            if(id == penSizeRes[r]){
                i = r;
            }
            CircleImage pv = pSelectPenView.findViewById(penSizeRes[r]);
            pv.setImageDrawable(id == penSizeRes[r] ? COLOR_S : COLOR);
        }
        // The listener is told only for manual selections, so the constructor's default never
        // fires a callback.
        if(onClickListener != null && manual){
            onClickListener.checkLineSize(rubeSizeArray[i]);
        }
        mSelectId = id;
    }


    public void setOnClickListener(RubberSelectPopupWindow.OnClick onClickListener){
        this.onClickListener = onClickListener;
    }

    public void setThemeMode(int themeMode){

    }

    /**
     * Re-applies the stored selection with notification, so the listener gets the current size
     * again, for example 32 while normal is selected.
     */
    public void doSelectTool() {
        checkLine(mSelectId, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.line_normal || id == R.id.line_hard || id == R.id.line_thin) {
            checkLine(view.getId(), true);
        }
    }
}
