/*
 * A dialog in the customDialog style. Its constructor inflates the layout and finds the views, so
 * the setters can be called right after construction and before show. Cancel dismisses, while the
 * OK button has no action until setClickOKButton gives it one.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretix.plasoliveclassandroidsdk.R;

/**
 * A confirmation: title, text, cancel and an OK button whose action the caller sets.
 */
public class GroupOperationDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvOk;

    public GroupOperationDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_group_operation);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvOk = findViewById(R.id.tvOk);
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Both values are string resource ids.
     */
    public void setContent(int title, int content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void setContent(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void setOkContent(int text) {
        tvOk.setText(text);
    }

    /**
     * Nothing here dismisses on OK, so the given listener must dismiss the dialog itself if it
     * should close.
     */
    public void setClickOKButton(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }
}
