/*
 * Adds only a Context constructor and the OnClick callback type, whose checkLineSize carries the
 * chosen size, to RubberSelectPopupWindow1609.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;

import com.briretix.plasoliveclassandroidsdk.newupime.RubberSelectPopupWindow1609;

/**
 * The rubber size popup: RubberSelectPopupWindow1609.
 */
public class RubberSelectPopupWindow extends RubberSelectPopupWindow1609 {

    public interface OnClick {
        void checkLineSize(int size);
    }

    public RubberSelectPopupWindow(Context context) {
        super(context);
    }
}
