/*
 * Hosts a single WebFragment for a URL passed in through showWebActivity, and exposes public
 * methods for locking the screen orientation and for native sharing to QQ or WeChat. The back key
 * is handed to the fragment's goBack instead of closing the screen. A WXShare created by a share
 * is unregistered in onDestroy.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.fragment.WebFragment;
import com.briretix.tiantong.teacher.share.WXShare;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * 单个网页（页面 jumpWeb 打开），内容是一个 WebFragment
 */
public class WebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";

    private WebFragment webFragment;
    private WXShare wxShare;

    /**
     * Static entry point, so callers need not know the extra key or build the Intent themselves.
     */
    public static void showWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // A fresh start adds a new fragment. After recreation the fragment manager has already
        // restored it, so it is found by container id instead of adding a duplicate.
        if (savedInstanceState == null) {
            webFragment = WebFragment.newInstance(getIntent().getStringExtra(EXTRA_URL));
            getSupportFragmentManager().beginTransaction().add(R.id.web_container, webFragment).commit();
        } else {
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.web_container);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so whether back ever closes this screen depends on
        // WebFragment.goBack.
        webFragment.goBack();
    }

    public void isNativeHorizontalScreen(boolean horizontal) {
        // true locks landscape and false locks portrait.
        setRequestedOrientation(horizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Same parameters as MainActivity.nativeShare: "qq" to QQ, "wx" to a WeChat chat, others to
     * WeChat moments (no thumbnail here).
     * Kept as a copy: MainActivity.nativeShare is an instance method working on MainActivity's own
     * members (wxShare, returnBitMap, isQQClientAvailable, shareImageText), so reaching it from here
     * would mean moving that code out of MainActivity.
     */
    public void nativeShare(String shareParams) {
        try {
            JSONObject json = new JSONObject(shareParams);
            // optString gives "" for any missing key, so a missing url leaves only the channel
            // parameter as the link.
            String title = json.optString("title", "");
            String description = json.optString("description", "");
            String url = json.optString("url");
            String type = json.optString("type");
            if (TextUtils.equals(type, "qq")) {
                Bundle bundle = new Bundle();
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
                // Each target gets its own td_channelid value: qq here, and wechat_session or
                // wechat_moments below.
                bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url + "&td_channelid=qq");
                Tencent.createInstance(getString(R.string.qq_share_id), this).shareToQQ(this, bundle, null);
            } else {
                // Only "wx" goes to a WeChat chat. Any other type, including an empty one, goes to
                // moments.
                boolean toSession = TextUtils.equals(type, "wx");
                // Each share creates and registers a new WXShare. The field keeps the latest one
                // so that onDestroy can unregister it.
                wxShare = new WXShare(this);
                wxShare.register();
                wxShare.shareUrl(toSession, url + (toSession ? "&td_channelid=wechat_session" : "&td_channelid=wechat_moments"), title, description, null);
            }
        } catch (Exception e) {
            // Malformed JSON or a share error is only logged, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (wxShare != null) {
            wxShare.unregister();
        }
        super.onDestroy();
    }
}
