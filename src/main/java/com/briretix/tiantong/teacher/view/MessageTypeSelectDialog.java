/*
 * Lets the user pick one of three message categories. Each click passes the clicked label's text
 * and a fixed tag (1 for all, 2 for supervise work, 3 for remind) to the listener, then dismisses
 * the dialog. The listener has to be set first, because clicks before that are ignored and the
 * dialog stays open.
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

public class MessageTypeSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed tags sent with the label text, one per option and in the order the views are listed.
     */
    private static final int MESSAGE_RECEIVE_ALL_TYPE = 1;
    private static final int MESSAGE_RECEIVE_SUPERVISEWORK_TYPE = 2;
    private static final int MESSAGE_RECEIVE_REMIND_TYPE = 3;
    TextView tvAll;
    TextView tvSuperviseWork;
    TextView tvRemind;
    private MessageSelectedListener listener;

    public MessageTypeSelectDialog(Context context) {
        super(context);
        init();
        // A transparent window background lets the layout's own background show, and touches
        // outside the dialog do not close it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the MessageSelectedListener that onClick reports each choice to.
     */
    public void setOnClickListener(MessageSelectedListener listener) {
        this.listener = listener;
    }

    public interface MessageSelectedListener {
        void selected(String selected, int tag);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_message_type);
        tvAll = findViewById(R.id.tvAll);
        tvSuperviseWork = findViewById(R.id.tvSuperviseWork);
        tvRemind = findViewById(R.id.tvRemind);
        tvAll.setOnClickListener(this);
        tvSuperviseWork.setOnClickListener(this);
        tvRemind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns before dismissing, so without a listener a click leaves the dialog open.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.tvAll:
                // The clicked view's own text is passed on, so the label the user sees is the
                // label reported.
                listener.selected(((TextView) v).getText().toString(), MESSAGE_RECEIVE_ALL_TYPE);
                dismiss();
                break;
            case R.id.tvSuperviseWork:
                listener.selected(((TextView) v).getText().toString(), MESSAGE_RECEIVE_SUPERVISEWORK_TYPE);
                dismiss();
                break;
            case R.id.tvRemind:
                listener.selected(((TextView) v).getText().toString(), MESSAGE_RECEIVE_REMIND_TYPE);
                dismiss();
                break;
        }

    }
}
