/*
 * Starts a file download from a JSON string holding a url and an optional fileName, and reports
 * start, failure and the saved path as toasts. The download itself is handed to
 * OkHttpControl.downloadFile with a callback. Progress reports are ignored.
 */
package com.briretix.tiantong.teacher.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Description: 资料下载（页面传 {"url":..,"fileName":..}）
 */
public class DownloadDataUtil {

    public void download(String params, Activity activity) {
        try {
            JSONObject json = new JSONObject(params);
            String url = json.getString("url");
            // optString gives an empty string when fileName is missing, and that leads to the URL
            // fallback below. For example, ".../doc/a.pdf" yields "a.pdf".
            String name = json.optString("fileName");
            if (TextUtils.isEmpty(name)) {
                // getLastPathSegment can return null for a URL with no path segment.
                name = Uri.parse(url).getLastPathSegment();
            }
            ToastUtil.show("开始下载");
            OkHttpControl.downloadFile(activity, url, name, new OkHttpControl.DownloadCallback() {
                @Override
                public void onFailed(Exception e) {
                    ToastUtil.show("下载失败");
                }

                @Override
                public void inProgress(float progress, long total) {
                }

                @Override
                public void onSuccess(File file) {
                    ToastUtil.show("已下载到 " + file.getPath());
                }
            });
        } catch (Exception e) {
            ToastUtil.show("下载失败");
        }
    }
}
