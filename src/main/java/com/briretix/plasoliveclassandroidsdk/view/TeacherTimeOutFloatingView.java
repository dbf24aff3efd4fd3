package com.briretix.plasoliveclassandroidsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.briretix.server.req.control.ClassDelayRequest;

import com.briretix.plasoliveclassandroidsdk.R;

/**
 * The class-end notice at the top of the teacher's screen: the scheduled end with the class delay
 * (stays until closed) or a short "ends in n minutes" (closes itself).
 */
public class TeacherTimeOutFloatingView {

    /**
     * Five seconds before showShort closes its notice.
     */
    static final long SHORT_MILLIS = 5000;

    private final Activity activity;
    private final Dialog dialog;
    private final TextView text;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TeacherTimeOutFloatingView(Context context, Activity activity, int styleRes) {
        this.activity = activity;
        dialog = new Dialog(activity, styleRes);
        dialog.setContentView(R.layout.layout_timeout_tip);
        // A touch outside closes the notice.
        dialog.setCanceledOnTouchOutside(true);
        text = dialog.findViewById(R.id.tvTimeOutTip);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Nothing behind the notice is dimmed, so the class screen stays fully visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** The first notice, a minute before the end; it stays until closed and offers the class delay. */
    public void showSchule() {
        // Only this method makes the delay button visible.
        View delay = dialog.findViewById(R.id.btnClassDelay);
        delay.setVisibility(View.VISIBLE);
        // Each tap sends a new delay request; the notice stays open.
        delay.setOnClickListener(v -> new ClassDelayRequest().send());
        // The minute count goes in as an HTML font tag, so the string must be parsed with
        // Html.fromHtml to show the colour.
        show(Html.fromHtml(activity.getString(R.string.upime_class_delay_tip, "<font color=\"#FF956F\">1</font>")));
    }

    public void showShort(CharSequence message) {
        show(message);
        handler.postDelayed(this::dismiss, SHORT_MILLIS);
    }

    private void show(CharSequence message) {
        text.setText(message);
        // Skips showing while the activity finishes, when a new window can no longer be added to
        // it.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Drops pending auto-closes first, so an old timer cannot close a notice shown later.
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
