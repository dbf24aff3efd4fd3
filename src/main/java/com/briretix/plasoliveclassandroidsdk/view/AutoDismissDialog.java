/*
 * Shows a layout-based dialog and closes it two seconds later, unless it stopped first or its
 * Activity is finishing.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A short notice (layout) that closes itself two seconds after it shows.
 */
public class AutoDismissDialog extends Dialog {

    static final long SHOW_MILLIS = 2000;

    private final Activity activity;
    private final int layoutId;
    /**
     * Bound to the main looper, so the dismiss runs on the UI thread whatever thread called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::dismissIfShowing;

    public AutoDismissDialog(Activity activity, int theme, int layoutId) {
        super(activity, theme);
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }

    @Override
    public void show() {
        super.show();
        // The timer starts on every show, after the window is up.
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }

    private void dismissIfShowing() {
        // Skips dismiss when the window is already gone or its Activity is finishing.
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        // Removing the pending dismiss when the dialog stops keeps a stale timer from closing a
        // later show early.
        handler.removeCallbacks(dismiss);
        super.onStop();
    }
}
