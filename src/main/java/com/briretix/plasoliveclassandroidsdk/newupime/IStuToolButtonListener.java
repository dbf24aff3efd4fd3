/*
 * Callback through which a tool button reports that it was dismissed.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

public interface IStuToolButtonListener {
    void onDismiss();
}
