/*
 * Popup of class exit actions: end class, leave, take a break or cancel. Views and click handlers
 * are attached through ButterKnife annotations. show lays the popup out against the class screen's
 * layout. The constructor sets it to 165 dp tall and full screen width, and show narrows that
 * width and places the popup from the sizes of a view four levels above the anchor. Each action
 * calls the owning FlutterUpimeActivity.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.briretix.bridge.DataManager;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.R2;
import com.briretix.plasoliveclassandroidsdk.util.Res;

public class ExitClassPopupWindow1609 extends PopupWindow {

    private static final String TAG = "ExitClassPopupWindow1609";

    @BindView(R2.id.finish_class)
    protected TextView finishClass;

    @BindView(R2.id.leave_class)
    protected TextView leaveClass;

    @BindView(R2.id.break_class)
    protected TextView breakClass;

    @BindView(R2.id.general_cancel)
    protected TextView generalCancel;

    private Context context;
    private View popupView;
    private FlutterUpimeActivity activity;
    /**
     * The 165 dp height, used both as the window height and in show for the vertical offset.
     */
    private int mPopupHeight;

    public ExitClassPopupWindow1609(Context context) {
        this.context = context;
        popupView = LinearLayout.inflate(context, R.layout.layout_exit_pad1609, null);
        setContentView(popupView);
        ButterKnife.bind(this, popupView);
        // The context must be a FlutterUpimeActivity, or this cast throws ClassCastException.
        this.activity = (FlutterUpimeActivity) context;
        mPopupHeight = Res.dp2px(context,165);
        setHeight(mPopupHeight);
        setWidth(Res.getScreenWidth(context));
        setFocusable(true);
        setOutsideTouchable(true);
        initState();
    }

    private void initState() {
        DataManager.getInstance().getMe();
    }

    @OnClick(R2.id.finish_class)
    void onFinClassButtonClick() {
        activity.showEndClass();
        // The popup stays open here; only the button's text color changes after asking the
        // activity to show the end-class step.
        finishClass.setTextColor(context.getColor(R.color.text_color_button));
    }

    @OnClick(R2.id.leave_class)
    void onLeaveClassButtonClick() {
        // Finishes the activity and then closes the popup.
        activity.finish();
        this.dismiss();
    }

    @OnClick(R2.id.break_class)
    void onBreakClassButtonClick() {
        activity.showRestDialog(true, false);
        this.dismiss();
    }

    @OnClick(R2.id.general_cancel)
    void onCancelButtonClick() {
        this.dismiss();
    }

    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        // The anchor's parent must be a RelativeLayout inside a FrameLayout, which sits in two
        // nested ConstraintLayouts; any other nesting throws ClassCastException.
        final FrameLayout title = (FrameLayout) ((RelativeLayout) anchor.getParent()).getParent();
        int[] location = new int[2];
        title.getLocationInWindow(location);
        final ConstraintLayout parent = (ConstraintLayout) title.getParent();
        final ConstraintLayout parent2 = (ConstraintLayout) parent.getParent();
        int maxHeight = parent2.getMeasuredHeight();
        int maxWidth = parent2.getMeasuredWidth();
        int[] location2 = new int[2];
        parent2.getLocationInWindow(location2);
        int marginLeft = location2[0];
        // With parent2 measured 1200 tall and a 165 dp height of 330 px, the popup's top is placed
        // at y = 870 in window coordinates.
        int marginTop = maxHeight - mPopupHeight;
        // The width runs from parent2's left edge to its measured width: a width of 2000 with a
        // left edge at 100 gives 1900.
        ExitClassPopupWindow1609.this.setWidth(maxWidth - marginLeft);
        // The popup is shown while not focusable and becomes focusable afterwards; update()
        // applies that change to the window already showing.
        setFocusable(false);
        // These flags are applied to the popup's own content so the navigation and status bars
        // stay hidden while it is open.
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);

        showAtLocation((ViewGroup) anchor.getParent(),
                Gravity.START | Gravity.TOP, marginLeft,
                marginTop);
        setFocusable(true);
        update();
    }
}
