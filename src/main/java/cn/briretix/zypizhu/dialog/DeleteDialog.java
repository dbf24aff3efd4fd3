/*
 * Confirmation dialog with a tip line, a message and two buttons, drawn from layout_deletedialog.
 * Every constructor runs init first and then makes the window background transparent. Taps on the
 * two buttons are passed to the listener together with the dialog itself. The dialog never
 * dismisses itself, so the listener decides whether it closes.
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

public class DeleteDialog extends Dialog implements View.OnClickListener {
    TextView tip;
    TextView content;
    TextView ok;
    TextView cancel;
    OnClickListener listener;
    Context context;

    protected DeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        // Replaces the default window background with a fully transparent one, so only the
        // layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public DeleteDialog(Context context) {
        super(context);
        init(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public DeleteDialog(Context context, String tip, String content, String ok, String cancel) {
        super(context);
        init(context);
        this.tip.setText(tip);
        this.content.setText(content);
        this.ok.setText(ok);
        this.cancel.setText(cancel);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * These ints are string resource ids; the tip line keeps the layout's default text here.
     */
    public DeleteDialog(Context context, int content, int ok, int cancel) {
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
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.layout_deletedialog);
        tip = (TextView) findViewById(R.id.tip);
        content = (TextView) findViewById(R.id.content);
        ok = (TextView) findViewById(R.id.ok);
        cancel = (TextView) findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps on either button do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ok) {
            listener.onOk(DeleteDialog.this);
        } else if (id == R.id.cancel) {
            listener.onCancel(DeleteDialog.this);
        }

    }

    /**
     * Callback for the two buttons; each receives this dialog so it can dismiss it or read its
     * state.
     */
    public interface OnClickListener {
        void onOk(DeleteDialog dialog);
        void onCancel(DeleteDialog dialog);
    }
}
