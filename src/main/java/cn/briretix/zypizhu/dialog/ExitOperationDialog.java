/*
 * Exit confirmation dialog with a message and two buttons, drawn from layout_dialog_exit. Every
 * constructor runs init first and then makes the window background transparent. Button taps go to
 * the listener together with the dialog, and the dialog does not close itself, leaving that choice
 * to the listener.
 */
package cn.briretix.zypizhu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.briretix.zypizhu.R;

public class ExitOperationDialog extends Dialog implements View.OnClickListener {
    TextView content;
    TextView ok;
    TextView cancel;
    OnClickListener listener;
    Context context;

    protected ExitOperationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Passes the theme on to Dialog, so the layout and listeners are set up the same way under any
     * theme.
     */
    public ExitOperationDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public ExitOperationDialog(Context context) {
        super(context);
        init(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public ExitOperationDialog(Context context, String tip, String content, String ok, String cancel) {
        super(context);
        init(context);
        this.content.setText(content);
        this.ok.setText(ok);
        this.cancel.setText(cancel);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * These ints are string resource ids resolved by TextView.setText.
     */
    public ExitOperationDialog(Context context, int content, int ok, int cancel) {
        super(context);
        init(context);
        this.content.setText(content);
        this.ok.setText(ok);
        this.cancel.setText(cancel);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    private void init(Context context) {
        // Has to run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.layout_dialog_exit);
        content = (TextView) findViewById(R.id.content);
        ok = (TextView) findViewById(R.id.ok);
        cancel = (TextView) findViewById(R.id.cancel);
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, both buttons are inert and the dialog remains showing.
        if(listener == null){
            return;
        }
        int id = view.getId();
        if (id == R.id.ok) {
            listener.onOk(ExitOperationDialog.this);
        } else if (id == R.id.cancel) {
            listener.onCancel(ExitOperationDialog.this);
        }

    }

    /**
     * Callback for the two buttons; the dialog is passed so the handler can dismiss it.
     */
    public interface OnClickListener {
        void onOk(ExitOperationDialog dialog);
        void onCancel(ExitOperationDialog dialog);
    }
}
