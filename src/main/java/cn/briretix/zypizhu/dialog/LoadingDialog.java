/*
 * A Builder collects the message, the spinner choice and cancelability. create() then lays out a
 * dialog without a title: a padded horizontal row with an optional ProgressBar followed by the
 * message text.
 */
package cn.briretix.zypizhu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中/发送中的等待框：可选的转圈和一行提示文字
 */
public class LoadingDialog extends Dialog {

    /**
     * Public so callers can change the text after create(), for example to update progress.
     */
    public TextView messageText;

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * By default the dialog shows a spinner and can be cancelled.
         */
        private boolean showProgress = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // Must come before setContentView, because Android rejects window features requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 16dp to pixels. At density 2.0 this gives 32px, and the cast truncates
            // fractions.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            if (showProgress) {
                layout.addView(new ProgressBar(context));
            }
            dialog.messageText = new TextView(context);
            // Left padding only, to separate the text from the spinner.
            dialog.messageText.setPadding(padding, 0, 0, 0);
            // A null message shows as empty text.
            dialog.messageText.setText(message);
            layout.addView(dialog.messageText);
            dialog.setContentView(layout);
            // One flag controls both the back key and touches outside the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
