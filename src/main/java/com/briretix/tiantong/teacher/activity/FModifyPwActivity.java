/*
 * Lets the user change their password. onCreate binds the two fields and the submit button. submit
 * checks that both fields are filled, then sends a PwdRequest through the shared HttpClient's API
 * service. The request runs on an IO thread and its reply is handled on the main thread, where
 * code 0 stores the new password through ShareUtil, shows a toast and closes the screen.
 */
package com.briretix.tiantong.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.Request.PwdRequest;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改密码
 */
public class FModifyPwActivity extends AppCompatActivity {

    private EditText etOldPassword;
    private EditText etNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String oldPassword = etOldPassword.getText().toString();
        final String newPassword = etNewPassword.getText().toString();
        // If either field is empty, this stops with a toast and sends no request.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtil.show("请输入原密码和新密码");
            return;
        }
        // A code other than 0 is toasted by ExceptionInterceptor.
        HttpClient.INSTANCE.getApiService().updatePwd(new PwdRequest(oldPassword, newPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code 0 saves and finishes. Any other code leaves the screen open with
                    // the entered text, so the user can try again.
                    if (response.getCode() == 0) {
                        // Storing the new password keeps the saved copy in step with the server,
                        // because LoginActivity counts a stored token plus a stored password as
                        // being logged in.
                        ShareUtil.getInstance(this).savePassword(newPassword);
                        ToastUtil.show("密码修改成功");
                        finish();
                    }
                }, e -> ToastUtil.show("修改失败，请检查网络"));
    }
}
