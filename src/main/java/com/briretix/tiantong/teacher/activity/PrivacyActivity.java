/*
 * Shows one bundled HTML page in a WebView under a matching title. Any label other than
 * privacy_policy, including a missing one, falls back to the user agreement.
 */
package com.briretix.tiantong.teacher.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.teacher.R;

/**
 * 用户协议 / 隐私政策：extra "label" 为 user_agreement 或 privacy_policy，显示 assets/privacy/ 下对应的页面
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // label can only hold one of two literals, so the file URL built below always names one of
        // the two pages under assets/privacy/, and the raw extra is never placed in it.
        String label = "privacy_policy".equals(getIntent().getStringExtra("label")) ? "privacy_policy" : "user_agreement";
        ((TextView) findViewById(R.id.title)).setText("privacy_policy".equals(label) ? R.string.format_privacy : R.string.format_user_privacy);
        findViewById(R.id.go_back).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/privacy/" + label + ".html");
    }
}
