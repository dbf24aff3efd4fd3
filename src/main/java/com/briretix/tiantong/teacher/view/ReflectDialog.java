/*
 * Collects feedback text in a plain dialog and posts it to the server, closing the dialog whether
 * the request succeeds or fails.
 */
package com.briretix.tiantong.teacher.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.Request.FeedbackReq;
import com.briretix.tiantong.teacher.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReflectDialog extends Dialog {
    private Context  context;
    private EditText et_reflect  ;
    private TextView send;

    public ReflectDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        setCanceledOnTouchOutside(false);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initView() {
        // The no-title feature must be requested before setContentView; the framework rejects
        // feature requests after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reflect);

        et_reflect = (EditText) findViewById(R.id.et_describe);
        send = (TextView) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                String fankui = et_reflect.getText().toString();
                // Empty input shows a toast and sends nothing; text made only of spaces is not
                // empty and is sent.
                if (TextUtils.isEmpty(fankui)) {
                    ToastUtil.show("反馈内容不能为空哦");
                    return;
                }
                FeedbackReq feedbackReq = new FeedbackReq();
                feedbackReq.msg = fankui;
                // The request runs on the io scheduler and its result arrives on the main thread,
                // where dismissing the dialog is allowed.
                HttpClient.INSTANCE.getApiService().userFeedback(feedbackReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer() {
                            @Override
                            public void accept(Object baseRespons) throws Exception {
                                // The response is not inspected; any emitted value closes the
                                // dialog.
                                dismiss();
                            }
                        }, new io.reactivex.functions.Consumer() {
                            @Override
                            public void accept(Object throwable) throws Exception {
                                // An error also just closes the dialog, with nothing shown to the
                                // user.
                                dismiss();
                            }
                        });
            }

        });
    }
}
