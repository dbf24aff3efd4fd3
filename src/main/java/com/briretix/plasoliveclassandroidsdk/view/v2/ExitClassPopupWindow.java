package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.briretix.plasoliveclassandroidsdk.newupime.ExitClassPopupWindow1609;

/**
 * The finish / leave / break / cancel sheet shown from the toolbar: ExitClassPopupWindow1609 at the
 * anchor.
 */
public class ExitClassPopupWindow {

    public void show(FragmentManager manager, View anchor) {
        // manager is unused. Each call builds a new popup from the anchor's context.
        new ExitClassPopupWindow1609(anchor.getContext()).show(anchor);
    }
}
