/*
 * Debounces clicks: once doClick runs, further clicks are ignored until a runnable posted to the
 * clicked view re-enables the listener 250 ms later.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.view.View;

/**
 * 防抖点击
 */
public abstract class EnhancedDebouncingOnClickListener
        implements View.OnClickListener {
    private boolean enabled = true;
    private final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.postDelayed(ENABLE_AGAIN, 1000/4);

            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
