/*
 * Asks the user to confirm deleting one MessageBean. The constructor stores the message and builds
 * the layout; the sure button passes that message to the registered callback and dismisses, while
 * cancel only dismisses.
 */
package com.briretix.tiantong.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.sentmessage.MessageBean;

/**
 * 删除消息
 **/
public class DeleteMessageDialog extends Dialog implements View.OnClickListener {

    private MessageBean messageBean;

    TextView tvCancel;
    TextView tvSure;

    private DeleteMessageInterface deleteMessageInterface;

    public DeleteMessageDialog(Context context, MessageBean messageBean) {
        super(context);
        this.messageBean = messageBean;
        init();
        // A transparent window background lets the layout's own background show, and touches
        // outside the dialog do not close it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public void setDeleteMessageInterface(DeleteMessageInterface deleteMessageInterface) {
        this.deleteMessageInterface = deleteMessageInterface;
    }

    private void init() {
        // This call has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_delete_dialog);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvSure:
                // The callback is optional; without one, the sure button only dismisses the
                // dialog.
                if (deleteMessageInterface != null)
                    deleteMessageInterface.sure(messageBean);
                dismiss();
                break;
        }

    }

    /**
     * Receives the message given to the constructor when the user confirms.
     */
    public interface DeleteMessageInterface {
        void sure(MessageBean messageBean);
    }
}
