package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.view.ViewGroup;

import com.briretix.plasoliveclassandroidsdk.newupime.function.CameraVideoViewHelper1609;

/**
 * The full-screen camera helper under its older name; CameraVideoViewHelper1609 does the work.
 */
public class CameraVideoViewHelper extends CameraVideoViewHelper1609 {

    /**
     * Forwards both arguments unchanged.
     */
    public CameraVideoViewHelper(Context context, ViewGroup fullScreenContainer) {
        super(context, fullScreenContainer);
    }
}
