/*
 * Shows a bundled local web page in a WebView and lets its file inputs pick a gallery image.
 * Either chooser entry point stores the page's callback and calls selectImage, and
 * onActivityResult then hands back the picked Uri, or null on cancel, and clears the callback. On
 * start it also asks for audio and storage permission, and a loading dialog shows while each page
 * loads.
 */
package com.briretix.tiantong.teacher.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.config.WebViewConfig;

import me.leefeng.promptlibrary.PromptDialog;

public class ManufacturingAnswerActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult for the image picker.
     */
    private static int REQ_CHOOSE = 0;
    /**
     * Filled by the openFileChooser overloads; it takes a single Uri.
     */
    private ValueCallback<Uri> mUploadMessage;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Filled by onShowFileChooser; it takes an array of Uris.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacturing_answer);
        ButterKnife.bind(this);
        //请求音频权限
        verifyAudioPermissions();
        //进度条
        PromptDialog promptDialog = new PromptDialog(this);


        //webView配置
        WebViewConfig.settingWebView(webView, new WebViewConfig.OnWebViewClientLisener() {
            @Override
            public void onPageStarte(WebView view, String url, Bitmap favicon) {
                promptDialog.showLoading("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                promptDialog.dismiss();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // These overloads carry no @Override because they are not in the public
            // WebChromeClient API; older WebViews look them up by their signature.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                selectImage();
            }

            public void openFileChooser(ValueCallback uploadMsg, String AcceptType) {
                mUploadMessage = uploadMsg;
                selectImage();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                selectImage();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                selectImage();
                // Returning true means the chooser is being handled, so filePathCallback must
                // receive exactly one value later, which onActivityResult supplies.
                return true;
            }
        });

        // The anonymous object declares no methods, so the page sees an "android" object with
        // nothing to call.
        webView.addJavascriptInterface(new Object() {

        }, "android");

        webView.loadUrl("file:///android_asset/dist/index.html#/teacher/");
    }

    private void selectImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
        } else {
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(pickImageIntent, null), REQ_CHOOSE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data gives null. Passing null still completes the pending
        // chooser, so the page can open another one.
        Uri picked = data == null || resultCode != RESULT_OK ? null : data.getData();
        if (uploadMessageAboveL != null) {
            // A single picked Uri is wrapped as a one-element array; null stays null.
            uploadMessageAboveL.onReceiveValue(picked == null ? null : new Uri[]{picked});
            uploadMessageAboveL = null;
        }
        if (mUploadMessage == null) {
            return;
        }

        // The callback is cleared afterwards so it fires only once.
        mUploadMessage.onReceiveValue(picked);
        mUploadMessage = null;
    }

    /**
     * Asks for audio and for storage in two separate requests with codes 0 and 100, and each
     * request is made only if that permission is not yet granted.
     */
    public void verifyAudioPermissions(){
        String[] permissions = {Manifest.permission.RECORD_AUDIO};

        int permission =  ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if(permission != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
        if(ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }
}
