package com.briretix.tiantong.teacher.view;

import android.widget.TextView;

/**
 * Below an adapter item click listener
 */
public interface OnItemClickListener {
    /**
     * view is the tapped item's TextView at position.
     */
    void onItemClick(TextView view, int position);
}
