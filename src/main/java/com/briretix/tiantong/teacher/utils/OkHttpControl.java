/*
 * Wraps OkHttpUtils for asynchronous GET and form POST, a JSON POST, blocking GET and POST, and
 * file downloads, and delivers results through the Callback and DownloadCallback interfaces. The
 * static async entry points first check network availability, or storage state for downloads, and
 * then pass the work to instance methods on a lazily created singleton. Each instance method turns
 * the parameter and header maps into Param arrays with map2Params or map2Params2, adds default
 * headers, and executes the request. Most requests are tagged with the caller's context so that
 * cancelTag can cancel them. Every string-response error handler ignores cancelled calls.
 */
package com.briretix.tiantong.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

public class OkHttpControl {
    /**
     * Created on the first getInstance call. The instance keeps no fields, so every instance
     * method works only from its arguments.
     */
    private static OkHttpControl mInstance;

    public static OkHttpControl getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (OkHttpControl.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpControl();
                }
            }
        }
        return mInstance;
    }




    public static void getRequest(final Context context,String url, Map<String, String> params,
                                  Map<String, String> headers, final Callback callback) {
        // With no network this shows a toast and returns without calling either callback, so a
        // caller waiting on the callback hears nothing back.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show("无可用网络连接，请检查网络设置!");
            return;
        }
        OkHttpControl.getInstance()._getRequest(context,url, params, headers, callback);
    }

    /**
     * This overload accepts values of any type, and each value is sent as the string its toString
     * returns.
     */
    public static void getRequest(final Context context,String url, Map<String, Object> params,
                                   final Callback callback) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show("无可用网络连接，请检查网络设置!");
            return;
        }
        OkHttpControl.getInstance()._getRequest(context,url, params,  callback);
    }

    public static void postRequest(Context context, String url,String params,
                                   final Callback callback){
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show("无可用网络连接，请检查网络设置!");
            return;
        }


        // Sends params unchanged as a JSON request body with the stored access token. The request
        // is not tagged, so cancelTag cannot cancel it.
        OkHttpUtils
                .postString()
                .url(url)
                .content(params)
                .addHeader("X-Access-Token", ShareUtil.getInstance(context).getToken())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // When cancelTag has cancelled a call, neither onFailed nor onSuccess is
                        // called.
                        if (call.isCanceled())
                            return;
                        callback.onFailed(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        callback.onSuccess(response);


                    }
                });
    }

    /**
     * post 请求
     *
     * @param activity
     * @param url
     * @param params
     * @param callback
     */
    public static void postRequest(Activity activity,String url, Map<String, String> params,
                                   Map<String, String> headers, final Callback callback) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show("无可用网络连接，请检查网络设置!");
            return;
        }
        OkHttpControl.getInstance()._postRequest(activity,url, params, headers, callback);
    }

    /**
     * 下载文件
     * @param context
     * @param url
     * @param name
     * @param callback
     */
    public static void downloadFile(final Context context, String url, String name, final DownloadCallback callback) {
        // The download starts only when external storage is mounted. Otherwise the user sees a
        // toast and the callback is never called.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            OkHttpControl.getInstance()._downloadFile(url, name, callback);
        } else {
            ToastUtil.show("无内存");
        }
    }

    /**
     * 下载文件
     * @param url
     * @param name
     * @param callback
     */
    public void _downloadFile(String url, String name, final DownloadCallback callback) {
        // The file is saved as name inside an eBomcFile folder at the root of external storage.
        // Progress values are passed straight through to the callback.
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/eBomcFile/", name)//
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailed(e);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.inProgress(progress, total);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        callback.onSuccess(file);
                    }

                });
    }
    /**
     * get网络请求
     *
     * @param context
     * @param url
     * @param params
     * @param headers
     * @param callback
     */
    private void _getRequest(Context context,String url,
                             Map<String, String> params,
                             Map<String, String> headers,
                             final Callback callback) {
        GetBuilder builder = OkHttpUtils.get();
        // map2Params returns an empty array for a null map, so a null params or headers map adds
        // nothing.
        Param[] ps = map2Params(params);
        Param[] hs = map2Params(headers);
        // The token is read from ShareUtil on each request. It is added before any caller headers.
        builder.addHeader("X-Access-Token", ShareUtil.getInstance(context).getToken());
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        if (ps != null && ps.length > 0) {
            for (Param p : ps) {
                    String name = null;
                    String value = null;
                    try {
                        name = p.key;
                        value = p.value;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    builder.addParams(name, value);
            }
        }
        if (hs != null && hs.length > 0) {
            for (Param h : hs) {
                builder.addHeader(h.key, h.value);
            }
        }
        // The request is tagged with the context, so cancelTag(context) can cancel it.
        builder.tag(context)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled())
                            return;
                        callback.onFailed(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * 参数值为任意对象的get请求
     * @param context
     * @param url
     * @param params
     * @param callback
     */
    private void _getRequest(Context context,String url,
                             Map<String, Object> params,
                             final Callback callback) {
        GetBuilder builder = OkHttpUtils.get();
        // map2Params2 puts each value in Param.object and leaves Param.value null, which is why
        // this loop reads p.object.
        Param[] ps = map2Params2(params);
        builder.addHeader("X-Access-Token", ShareUtil.getInstance(context).getToken());
        builder.addHeader("Content-Type", "application/json; charset=utf-8");
        if (ps != null && ps.length > 0) {
            for (Param p : ps) {
                String name = null;
                Object value = null;
                try {
                    name = p.key;
                    value = p.object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null value is passed as null. Any other value becomes its toString text, so an
                // Integer 5 is sent as "5".
                builder.addParams(name, value == null ? null : value.toString());
            }
        }
        builder.tag(context)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled())
                            return;
                        callback.onFailed(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * post 请求(同步)
     *
     * @param context
     * @param url
     * @param params
     * @param headers
     */
    public String _postSynRequest(Context context,String url,
                                Map<String, String> params,
                                Map<String, String> headers) {
        // Blocking form POST. Unlike the async methods it adds no access token; it sends
        // keep-alive, form content-type and a fixed desktop User-Agent header instead. It runs on
        // the calling thread, and Android rejects network calls made on the main thread.
        PostFormBuilder builder = OkHttpUtils.post();
        Param[] ps = map2Params(params);
        Param[] hs = map2Params(headers);
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        builder.addHeader("User-Agent",
                "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
        if (ps != null && ps.length > 0) {
            for (Param p : ps) {
                String name = null;
                String value = null;
                try {
                    name = p.key;
                    value = p.value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.addParams(name, value);
            }
        }
        if (hs != null && hs.length > 0) {
            for (Param h : hs) {
                builder.addHeader(h.key, h.value);
            }
        }
        // result stays null if execute or reading the body throws an IOException, so callers must
        // handle a null return.
        String result = null;
        try {
            result = builder
                    .tag(context)
                    .url(url)
                    .build()
                    .execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the async entry points, this wrapper does no network check before sending.
     */
    public static String  postSynRequest(Context context,String url,
                                         Map<String, String> params,
                                         Map<String, String> headers){
        return OkHttpControl.getInstance()._postSynRequest(context,url,params,headers);
    }
    /**
     * @param context
     * @param url
     * @param params
     * @param headers
     */
    public String _getSynRequest(Context context,String url,
                               Map<String, String> params,
                               Map<String, String> headers) {
        // Works like _postSynRequest, with the same default headers and null on IOException, but
        // sends a GET request.
        GetBuilder builder = OkHttpUtils.get();
        Param[] ps = map2Params(params);
        Param[] hs = map2Params(headers);
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        builder.addHeader("User-Agent",
                "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
        if (ps != null && ps.length > 0) {
            for (Param p : ps) {
                String name = null;
                String value = null;
                try {
                    name = p.key;
                    value = p.value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.addParams(name, value);
            }
        }
        if (hs != null && hs.length > 0) {
            for (Param h : hs) {
                builder.addHeader(h.key, h.value);
            }
        }
        String result = null;
        try {
            result = builder
                    .tag(context)
                    .url(url)
                    .build()
                    .execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like postSynRequest, this does no network check and blocks the calling thread.
     */
    public static String getSynRequest(Context context,String url,
                                         Map<String, String> params,
                                         Map<String, String> headers){
        return OkHttpControl.getInstance()._getSynRequest(context,url,params,headers);
    }
    /**
     * post 请求(异步)
     *
     * @param activity
     * @param url
     * @param params
     * @param headers
     * @param callback
     */
    private void _postRequest(Activity activity,String url,
                              Map<String, String> params,
                              Map<String, String> headers,
                              final Callback callback) {
        // Async form POST with the access token. Caller parameters become form fields and caller
        // headers are added after the defaults.
        PostFormBuilder builder = OkHttpUtils.post();
        Param[] ps = map2Params(params);
        Param[] hs = map2Params(headers);
        builder.addHeader("X-Access-Token", ShareUtil.getInstance(activity).getToken());
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        if (ps != null && ps.length > 0) {
            for (Param p : ps) {
                    String name = null;
                    String value = null;
                    try {
                        name = p.key;
                        value = p.value;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    builder.addParams(name, value);
            }
        }
        if (hs != null && hs.length > 0) {
            for (Param h : hs) {
                builder.addHeader(h.key, h.value);
            }
        }
        builder.tag(activity)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled())
                            return;
                        callback.onFailed(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                            callback.onSuccess(response);
                    }
                });
    }

    /**
     * 取消请求
     * @param context
     */
    public static void cancelTag(Context context){
        // Cancels every request tagged with this context. Their onError handlers see isCanceled
        // and return without calling back.
        OkHttpUtils.getInstance().cancelTag(context);
    }
    /**
     * Fills an array sized to the map in iteration order, so {a=1, b=2} becomes [Param(a,1),
     * Param(b,2)]. A null map gives an empty array.
     */
    private Param[] map2Params(Map<String, String> map) {
        if (map ==null)return new Param[0];
        Param[] ps = new Param[map.size()];
        int i = 0;
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) {
            Map.Entry<String, String> entry = it.next();
            ps[i] = new Param(entry.getKey(), entry.getValue());
            i++;
        }
        return ps;
    }
    private Param[] map2Params2(Map<String, Object> map) {
        if (map ==null)return new Param[0];
        Param[] ps = new Param[map.size()];
        int i = 0;
        Set<Map.Entry<String, Object>> set = map.entrySet();
        for (Iterator<Map.Entry<String, Object>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> entry = it.next();
            // Because getValue has the static type Object, the Object constructor is chosen, and
            // only Param.object is set.
            ps[i] = new Param(entry.getKey(),entry.getValue());
            i++;
        }
        return ps;
    }

    /**
     * Holds one key and one value. Which field is filled depends on the constructor chosen at
     * compile time: a String argument fills value, any other static type fills object, and the
     * other field stays null.
     */
    public static class Param {
        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
        public Param(String key, Object object) {
            this.key = key;
            this.object = object;
        }
        String key;
        String value;
        Object object;
    }

    public interface Callback {
        void onFailed(Exception e);

        void onSuccess(String response);
    }

    /**
     * inProgress receives the progress value and the total size that FileCallBack reports, and
     * onSuccess receives the file saved on disk.
     */
    public interface DownloadCallback {
        void onFailed(Exception e);

        void inProgress(float progress, long total);

        void onSuccess(File file);
    }


}
