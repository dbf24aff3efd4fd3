/*
 * Static helpers that build and return ready-made progress dialogs: a spinner, a 0–100 horizontal
 * bar, and a LoadingDialog.
 */
package cn.briretix.zypizhu.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class progressDialog extends ProgressDialog {

    public progressDialog(Context context) {
        super(context);
    }

    public progressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog show(Context context, String title,
                                      String message) {
        // Shows an indeterminate spinner that cannot be cancelled with the back key.
        return show(context, title, message, true,false);
    }

    public static ProgressDialog showProgress(Context context,String title,
                                              String message){
        // Neither the back key nor a touch outside closes it, so the caller has to update progress
        // up to the max of 100 and dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.show();
        return dialog;
    }

    /**
     * The message comes from a string resource id; the dialog is built as non-cancelable and
     * returned without show being called here.
     */
    public static LoadingDialog getMyDialog(Context context, int msgRid, boolean showProgress) {
        LoadingDialog dialog = new LoadingDialog.Builder(context)
                .setMessage(context.getString(msgRid))
                .setShowProgress(showProgress)
                .setCancelable(false).create();
        return dialog;
    }
}
