package com.briretix.plasoliveclassandroidsdk.view.v2;

import com.briretix.plasoliveclassandroidsdk.newupime.ChooseFilePopupWindow1609;

/**
 * The teacher toolbar's file source popup (local file or resource centre): ChooseFilePopupWindow1609.
 */
public class ChooseFilePopupWindow extends ChooseFilePopupWindow1609 {

    /**
     * One callback per source: onClickDateCenter for the resource centre and onClickLocalFile for
     * a local file.
     */
    public interface OnClickListener {
        void onClickDateCenter();

        void onClickLocalFile();
    }
}
