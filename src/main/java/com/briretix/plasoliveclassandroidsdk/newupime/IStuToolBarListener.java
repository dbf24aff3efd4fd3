/*
 * Callback through which a toolbar reports a line colour array or a changed item view.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.view.View;

public interface IStuToolBarListener {
    void onSmalllineColorChange(int[] color);
    void onItemChange(View view);
}
