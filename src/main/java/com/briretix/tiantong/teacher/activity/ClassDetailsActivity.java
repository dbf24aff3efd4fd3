/*
 * Shows one class's details in a WebView that renders a bundled web page, and connects that page
 * to native actions. When the page finishes loading, initData fetches the class record for the
 * "classId" extra. showStudentPassword then fetches a password, caches it in the password field,
 * adds it to the record under "password" and passes the result to the page's getData function. The
 * page calls back through the "android" object either to reset a student's password on the server
 * or to open StudentDetailsActivity, which receives the cached password. The loading indicator
 * appears when the page starts and is hidden once the class request returns.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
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
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailsActivity extends AppCompatActivity {
    private static final String TAG = "ClassDetailsActivity";

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Shared by the page-start callback, which shows the loading indicator, and by initData's
     * callbacks, which hide it.
     */
    PromptDialog dialog;
    /**
     * Null until showStudentPassword gets a reply with code "0". openStudentDetails forwards
     * whatever this holds at tap time, so a tap before that reply arrives forwards null.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_details);
        ButterKnife.bind(this);
        title.setText("班级详情");
        dialog = new PromptDialog(this);

        // Page finish is what starts initData, so getData, the last step of the chain, is only
        // called after the page has loaded.
        WebViewConfig.settingWebView(webView, new WebViewConfig.OnWebViewClientLisener() { //配置Webview
            @Override
            public void onPageStarte(WebView webView, String url, Bitmap bitmap) {
                //开始加载回调
                dialog.showLoading("加载中...");
            }
            @Override
            public void onPageFinished(WebView webView, String url) {
                //加载完成
                initData();
            }
        });

        // Methods marked @JavascriptInterface are exposed to page scripts as window.android.
        // WebView calls them on a background thread, not the main thread.
        webView.addJavascriptInterface(new Object() {

            //重置密码
            @JavascriptInterface
            public void resetPassword(String studentId) {
                // Passes the page's student id unchanged to the activity's private resetPassword.
                ClassDetailsActivity.this.resetPassword(studentId);
            }

            //跳转学生账号详情
            @JavascriptInterface
            public void openStudentDetails(final String json) {
                // Starting an activity is posted to the main thread because bridge calls arrive on
                // a background thread.
                ClassDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects text such as {"classId":"3","studentId":"17"}. optString
                            // gives "" for a missing key. Malformed JSON is only printed, and no
                            // screen opens.
                            JSONObject object = new JSONObject(json);
                            Intent intent = new Intent(ClassDetailsActivity.this, StudentDetailsActivity.class);
                            intent.putExtra("classId", object.optString("classId"));
                            intent.putExtra("studentId", object.optString("studentId"));
                            intent.putExtra("password", password);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        },"android");
        webView.loadUrl("file:///android_asset/dist/index.html#/teacher/detailsclass");
    }

    //重置密码
    private void resetPassword(String studentId) {
        // Only the student id is sent. The server's "msg" is shown as a centred toast whatever the
        // result code, so users see both success and failure text.
        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        OkHttpControl.postRequest(this, UrlSet.RESET_STUDENT_PASSWORD, params, null, new OkHttpControl.Callback() {
            @Override
            public void onFailed(Exception e) {
                // Request failures are only printed; no message reaches the user.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String json) {
                Log.i(TAG, "onSuccess: "+json);
                try {
                    JSONObject object = new JSONObject(json);
                    ToastUtil.show(object.optString("msg"), Gravity.CENTER);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //查看学生密码
    private void showStudentPassword(final String json) {
        // The json argument is the class record from initData. The reply is named json1 so the two
        // stay distinct.
        OkHttpControl.getRequest(this, UrlSet.SHOW_STUDENT_PASSWORD, null, null, new OkHttpControl.Callback() {
            @Override
            public void onFailed(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String json1) {
                // the response carries the password, so its body is not logged
                Log.i(TAG, "onSuccess");
                try {
                    JSONObject object = new JSONObject(json1);
                    // Only code "0" pushes data to the page. Any other code leaves both the page
                    // and the cached password unchanged.
                    if (object.optString("code").equals("0")) {
                        JSONObject newObject = new JSONObject(json);
                        // Example: record {"classId":3} with data "abc" becomes
                        // {"classId":3,"password":"abc"}.
                        password = object.optString("data");
                        newObject.put("password", password);

                        String newJson = newObject.toString();
                        // JSONObject.quote wraps the JSON text as an escaped JavaScript string
                        // literal. getData therefore receives a string, and quotes inside the data
                        // cannot break out of the script.
                        webView.evaluateJavascript("javascript:getData(" + JSONObject.quote(newJson) + ")", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // The extra must be decimal text. Integer.valueOf throws NumberFormatException on null or
        // non-numeric input, and then no request is sent.
        String classId = getIntent().getStringExtra("classId");
        params.put("classId",Integer.valueOf(classId));
        // The id is sent as the "classId" query parameter, with the stored token in the
        // X-Access-Token header.
        OkHttpUtils.get().url(UrlSet.CLASS_DETAIL)
        .addHeader("X-Access-Token", ShareUtil.getInstance(this).getToken())
        .addParams("classId", classId)
        .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read here, off the main thread. That is why hiding the dialog and
                // starting the password fetch are both posted to the UI thread.
                String json = response.body().string();
                Log.i(TAG, "parseNetworkResponse: " + json);
                ClassDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden as soon as any body arrives, whatever its code.
                        dialog.dismiss();
                    }
                });
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.optString("code").equals("0")) {
                        // The class record is passed on as text, and showStudentPassword later
                        // parses it again to add the password.
                        final String data = object.optJSONObject("data").toString();

                        ClassDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showStudentPassword(data);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returning null means onResponse receives null. That method does nothing, so all
                // handling happens above.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i(TAG, "onError: " + e.getMessage());
                // Transport errors only log the message and hide the indicator.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is destroyed, and the field is then
        // cleared so no later code can reach the destroyed view.
        webView.clearHistory();

        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
