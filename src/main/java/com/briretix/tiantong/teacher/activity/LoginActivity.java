/*
 * Decides at launch between showing the login form and going straight to MainActivity, and runs
 * the login request. onCreate reads the token, password and privacy flag from ShareUtil. login
 * posts the account and password as JSON to UrlSet.LOGIN. On code 0 it stores the returned token
 * and profile fields, then toMain starts MainActivity and finishes this screen.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.config.UrlSet;
import com.briretix.tiantong.teacher.utils.OkHttpControl;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.briretix.tiantong.teacher.view.AcceptPrivacyDialog;

import org.json.JSONObject;

/**
 * 登录（启动页）。首次启动先显示 AcceptPrivacyDialog；已保存 token 和密码时直接进入主页；token 失效时密码被清空，于是停在这里重新登录。
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etAccount;
    private EditText etPassword;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUtil = ShareUtil.getInstance(this);
        // Being logged in needs both a stored token and a stored password. If either one is empty,
        // the form is shown.
        boolean loggedIn = !TextUtils.isEmpty(shareUtil.getToken()) && !TextUtils.isEmpty(shareUtil.getPassword());
        // 首次启动先同意用户协议和隐私政策，同意后才继续
        if (!shareUtil.getAcceptPrivacy()) {
            // one restored with a recreated screen has no callback; the new one below takes its place
            AcceptPrivacyDialog restored = (AcceptPrivacyDialog) getSupportFragmentManager().findFragmentByTag("privacy");
            if (restored != null) restored.dismiss();
            // The callback runs once the user accepts the dialog. When logged in it goes to
            // MainActivity; otherwise the login form set up below is already on screen.
            new AcceptPrivacyDialog(() -> {
                if (loggedIn) toMain();
            }).show(getSupportFragmentManager(), "privacy");
        } else if (loggedIn) {
            toMain();
            return;
        }
        // Reached only when the dialog was shown, because the else-if branch already returned. A
        // logged-in user then gets no form and waits for the dialog's callback.
        if (loggedIn) return;
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        // Prefills the last saved account name, so only the password has to be typed.
        etAccount.setText(shareUtil.getAccountName());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The account is trimmed but the password is sent exactly as typed, so leading or trailing
        // spaces count as part of the password.
        final String account = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入账号和密码");
            return;
        }
        String params;
        try {
            // JSONObject.put declares a checked JSONException, hence the try; if it fails, login
            // returns without a message.
            params = new JSONObject().put("username", account).put("password", password).toString();
        } catch (Exception e) {
            return;
        }
        OkHttpControl.postRequest(this, UrlSet.LOGIN, params, new OkHttpControl.Callback() {
            @Override
            public void onFailed(Exception e) {
                ToastUtil.show("登录失败，请检查网络");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code reads as -1. Any reply without code 0 therefore shows the
                    // server's msg, or a default text, and stores nothing.
                    if (json.optInt("code", -1) != 0) {
                        ToastUtil.show(json.optString("msg", "登录失败"));
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    // token is read with getString, which throws if it is absent. That lands in
                    // the catch before any field is saved. The other fields use optString and
                    // become empty strings when missing.
                    shareUtil.saveToken(data.getString("token"));
                    shareUtil.saveTeacherId(data.optString("teacherId"));
                    shareUtil.saveAccountName(account);
                    // The password is stored so that the logged-in check in onCreate passes on the
                    // next launch. FModifyPwActivity replaces it after a change.
                    shareUtil.savePassword(password);
                    shareUtil.saveNick(data.optString("nick"));
                    shareUtil.saveMail(data.optString("mailbox"));
                    shareUtil.saveHeadUrl(data.optString("imageUrl"));
                    toMain();
                } catch (Exception e) {
                    ToastUtil.show("登录失败");
                }
            }
        });
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
