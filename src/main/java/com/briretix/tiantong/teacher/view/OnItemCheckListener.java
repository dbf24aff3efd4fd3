package com.briretix.tiantong.teacher.view;

/**
 * Description: Below an adapter item to determine the checkbox is selected the listener
 */
public interface OnItemCheckListener {
    /**
     * check is the checkbox's new state for the item at position.
     */
    void onItemCheck(boolean check, int position);
}
