/*
 * Turns a DialogFragment into a borderless popup placed at absolute window coordinates. show()
 * works out the position from the anchor and its parent bar and stores it through setPosition;
 * onStart applies it each time the dialog starts, and for upward popups lifts it by its own height
 * so its bottom edge sits at that point. onDismiss unchecks the button given to setClearButton.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.v2.BasePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.ToolButton;

/**
 * A toolbar popup shown as a dialog at a given window position beside its toolbar button; when it
 * closes, the button it was opened from is unchecked.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * -1 for both means no position was set, and onStart leaves the window where the dialog puts
     * it by default.
     */
    private int x = -1;
    private int y = -1;
    /**
     * Set by show() for upward popups; setPosition clears it, so show() sets it after calling
     * setPosition.
     */
    private boolean alignBottom;
    private ToolButton clearButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar and closing on a touch outside, so the popup behaves like a menu.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent background and no dimming leave only the content visible over the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (x >= 0 || y >= 0) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // With START and TOP gravity, x and y are offsets of the window's top-left corner from
            // the screen's top-left.
            lp.gravity = Gravity.START | Gravity.TOP;
            lp.x = x;
            lp.y = y;
            if (alignBottom) {
                View decor = window.getDecorView();
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // The decor is measured without limits to learn the popup's natural height before
                // it is placed.
                decor.measure(spec, spec);
                // E.g. y 984 and a 300 px popup give 684, so the bottom edge meets y; a taller
                // popup is held at 0.
                lp.y = Math.max(0, y - decor.getMeasuredHeight());
            }
            window.setAttributes(lp);
        }
    }

    /** Window position (px) of the popup's top left corner. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        alignBottom = false;
    }

    /** The toolbar button unchecked when the popup closes. */
    public void setClearButton(ToolButton button) {
        clearButton = button;
    }

    /**
     * Shows the popup right of the toolbar the anchor sits in (pad) or above it (phone), offset dp
     * away.
     */
    public void show(FragmentManager manager, View anchorView, int offset, BasePopupWindow.POPUP_DIRECTION popUpDirection, Context context) {
        // The anchor's parent is taken as the toolbar; it must be a ViewGroup for the cast.
        ViewGroup bar = (ViewGroup) anchorView.getParent();
        int[] barLocation = new int[2];
        bar.getLocationOnScreen(barLocation);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        if (popUpDirection == BasePopupWindow.POPUP_DIRECTION.TO_RIGHT) {
            // To the right: x is the bar's right edge plus the offset in px, y is the anchor's
            // top, so the popup starts level with its button.
            setPosition(barLocation[0] + bar.getMeasuredWidth() + Res.dp2px(context, offset), location[1]);
        } else {
            // Upward: x is the bar's left, y the bar's top less the offset, e.g. bar top 1000 and
            // 16 px give 984.
            setPosition(barLocation[0], Math.max(0, barLocation[1] - Res.dp2px(context, offset)));
        }
        alignBottom = popUpDirection != BasePopupWindow.POPUP_DIRECTION.TO_RIGHT;
        // The class name is the fragment tag.
        show(manager, getClass().getName());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs whenever the popup closes, by an outside touch or a call to dismiss.
        super.onDismiss(dialog);
        if (clearButton != null) {
            clearButton.clearImgAndBg();
        }
    }
}
