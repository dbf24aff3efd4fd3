/*
 * Shows a course in a bundled WebView page. When the page finishes loading, the "json" extra is
 * parsed for the course's "id" and "classId" and is also passed unchanged to the page's getData.
 * The page calls back through the "android" object either to open SignInActivity with those two
 * values or to post a new course name to the server. id and classId are only set in
 * onPageFinished, so bridge calls made before then see null and 0.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.config.UrlSet;
import com.briretix.tiantong.teacher.config.WebViewConfig;
import com.briretix.tiantong.teacher.utils.OkHttpControl;
import com.briretix.tiantong.teacher.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailsActivity extends AppCompatActivity {
    private static final String TAG = "CourseDetailsActivity";
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Taken from the "id" key; sent as liveId when renaming and passed on to SignInActivity.
     */
    String id;
    /**
     * Taken from "classId" with optInt, so it is 0 when the key is missing or not numeric.
     */
    int classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);
        title.setText("课程详情");

        // Final so the client callbacks can capture it. It is shown when the page starts and
        // hidden right after getData is called.
        final PromptDialog dialog = new PromptDialog(this);

        WebViewConfig.settingWebView(webView, new WebViewConfig.OnWebViewClientLisener() { //配置Webview
            @Override
            public void onPageStarte(WebView webView, String url, Bitmap bitmap) {
                //开始加载回调
                dialog.showLoading("加载中...");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                //加载完成
                String json = getIntent().getStringExtra("json");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    id = jsonObject.optString("id");
                    classId = jsonObject.optInt("classId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The raw extra is forwarded even if parsing above failed, quoted as a JavaScript
                // string literal so the page receives text.
                webView.evaluateJavascript("javascript:getData("+JSONObject.quote(json)+")",null);
                dialog.dismiss();
            }
        });

        // 获取js交互接口
        webView.addJavascriptInterface(new Object() {
            //跳转老师签到
            @JavascriptInterface
            public void qiaodaoAction() {
                Intent intent = new Intent(CourseDetailsActivity.this, SignInActivity.class);
                intent.putExtra("id", id);
                // classId goes in as an int extra and id as a String extra, so the receiving
                // activity must read them with the matching getters.
                intent.putExtra("classId", classId);
                startActivity(intent);
            }

            //修改课程名称
            @JavascriptInterface
            public void updateLiveName(String name) {
                Log.i(TAG, "updateLiveName: " + name);
                Map<String, String> params = new HashMap<>();
                // String.valueOf turns an unset id into the text "null".
                params.put("liveId", String.valueOf(id));
                params.put("liveName", name);
                OkHttpControl.postRequest(CourseDetailsActivity.this, UrlSet.UPDATE_LIVE_NAME, params, null, new OkHttpControl.Callback() {
                    @Override
                    public void onFailed(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(String json) {
                        Log.i(TAG, "onSuccess: "+json);
                        try {
                            JSONObject object = new JSONObject(json);
                            // Only code "0" shows a toast; other codes and failures are silent
                            // apart from the log.
                            if (object.optString("code").equals("0")) {
                                ToastUtil.show("修改成功！", Gravity.CENTER);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        },"android");

        webView.loadUrl("file:///android_asset/dist/index.html#/teacher/coursedetails");
    }

    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }
}
