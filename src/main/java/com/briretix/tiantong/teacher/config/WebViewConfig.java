/*
 * Applies one shared setup to a WebView and installs a client that reports page start and finish
 * to a caller's listener. The setup turns on JavaScript, DOM storage and file access, lays pages
 * out with the wide viewport in overview mode, and allows mixed content in compatibility mode.
 * Each link the page opens is loaded back into the same WebView.
 */
package com.briretix.tiantong.teacher.config;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 通用配置：JS、DOM storage、页面内跳转，页面开始和结束时回调
 */
public class WebViewConfig {

    /**
     * One abstract method (page finished), so Kotlin can pass a lambda; Java callers may also
     * override onPageStarte.
     */
    public interface OnWebViewClientLisener {
        /**
         * This has an empty default, so an implementer only has to write onPageFinished.
         */
        default void onPageStarte(WebView webView, String url, Bitmap bitmap) {
        }

        void onPageFinished(WebView webView, String url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void settingWebView(WebView webView, final OnWebViewClientLisener lisener) {
        // Settings are changed before the client is set, so they are already in force for the
        // first page the caller loads.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each navigation inside this
                // WebView rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // lisener is called with no null check, so every caller must pass a listener.
                lisener.onPageStarte(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                lisener.onPageFinished(view, url);
            }
        });
    }
}
