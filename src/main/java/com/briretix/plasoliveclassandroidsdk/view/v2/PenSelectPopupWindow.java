package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.view.View;

import com.briretix.plasoliveclassandroidsdk.newupime.PenSelectPopupWindow1609S;

/**
 * The pen / text picker of the toolbars (colour, width, text size) and the default pen the
 * whiteboard starts with: PenSelectPopupWindow1609S.
 */
public class PenSelectPopupWindow extends PenSelectPopupWindow1609S {

    /**
     * Implemented by the caller to receive the picker's choices.
     */
    public interface OnClick {
        void checkLineSize(int size);

        void checkTextSize(int size);

        /**
         * The colour comes as an int array together with the view of the colour that was picked.
         */
        void checkLineColor(int[] color, View view);
    }

    public PenSelectPopupWindow(Context context) {
        super(context);
    }
}
