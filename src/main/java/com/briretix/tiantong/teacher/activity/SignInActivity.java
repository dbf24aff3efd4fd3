/*
 * Records a teacher's sign-in for one lesson. Pressing the button posts the lesson id and class id
 * from the launching Intent to UrlSet.OFFLINE_SIGNIN. On code 0 the status line shows the
 * signed-in text followed by the returned data. The server's msg is toasted for every reply that
 * parses as JSON.
 */
package com.briretix.tiantong.teacher.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.config.UrlSet;
import com.briretix.tiantong.teacher.utils.OkHttpControl;
import com.briretix.tiantong.teacher.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 老师签到：课程详情页打开，extras id（课程 id）、classId；点签到提交 OFFLINE_SIGNIN
 */
public class SignInActivity extends AppCompatActivity {
    private TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ((TextView) findViewById(R.id.title)).setText(R.string.lesson_sign_in);
        findViewById(R.id.go_back).setOnClickListener(v -> finish());
        tvState = findViewById(R.id.tv_sign_state);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a missing id into the text "null" instead of failing, so the
        // request is still sent.
        params.put("liveId", String.valueOf(getIntent().getStringExtra("id")));
        // A missing classId is sent as "0".
        params.put("classId", String.valueOf(getIntent().getIntExtra("classId", 0)));
        OkHttpControl.postRequest(this, UrlSet.OFFLINE_SIGNIN, params, null, new OkHttpControl.Callback() {
            @Override
            public void onFailed(Exception e) {
                ToastUtil.show("签到失败，请检查网络", Gravity.CENTER);
            }

            @Override
            public void onSuccess(String json) {
                // Only a body that fails to parse as JSON gets the generic failure toast.
                JSONObject object;
                try {
                    object = new JSONObject(json);
                } catch (Exception e) {
                    ToastUtil.show("签到失败", Gravity.CENTER);
                    return;
                }
                if (object.optInt("code", -1) == 0) {
                    // The status line changes only on code 0. setText replaces the text, so a
                    // second successful press shows the newer data.
                    tvState.setText(getString(R.string.lesson_signed_in) + " " + object.optString("data"));
                }
                // msg is toasted for success and failure alike. If the reply has no msg, optString
                // returns an empty string and the toast is blank.
                ToastUtil.show(object.optString("msg"), Gravity.CENTER);
            }
        });
    }
}
