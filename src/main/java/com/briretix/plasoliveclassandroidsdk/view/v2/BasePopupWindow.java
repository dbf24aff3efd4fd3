package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * Base of the toolbar popups: a transparent window that closes on an outside touch; the direction
 * tells on which side of the toolbar a popup opens.
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * Passed to ShapePopupWindow.show to choose the side of the toolbar.
     */
    public enum POPUP_DIRECTION {
        TO_RIGHT, TO_TOP
    }

    public BasePopupWindow() {
        // A non-null background is what lets the popup close on an outside touch on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
