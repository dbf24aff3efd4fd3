/*
 * Uploads homework grading data to a server as multipart form POSTs through one shared OkHttp
 * client. getService lazily builds the single instance, whose constructor sets timeouts, a
 * connection pool, a request limit and TLS backed by the platform's default trust manager. Both
 * upload methods build file parts plus appId, exerciseId and query text fields, post them to
 * uploadUrl asynchronously and report the outcome through the caller's SendCallBack, which OkHttp
 * invokes on its own background thread rather than the caller's.
 */
package cn.briretix.zypizhu.http;

import cn.briretix.zypizhu.CheckHomeWorkActivity;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataService {

    /**
     * Created by the first getService call and reused by every later call, so all uploads share
     * one client and its connection pool.
     */
    private static DataService service;
    /**
     * The upload address; the system property zypizhu.upload.url (or a test) points it elsewhere.
     */
    public static String uploadUrl = System.getProperty("zypizhu.upload.url",
            "https://www.briretix.cn/sdk/annotation/upload");
    /**
     * Built once in the constructor; getHttpClient hands out this same instance, so other callers
     * share its pool and request limit.
     */
    private OkHttpClient httpClient;

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static DataService getService() {
        if (service == null) {
            service = new DataService();
        }
        return service;
    }

    private DataService() {
        X509TrustManager xtm = defaultTrustManager();
        // Keeps at most 5 idle connections, closing each one after 30 seconds unused.
        ConnectionPool okHttpClient = new ConnectionPool(5, 30, TimeUnit.SECONDS);
        // Read, write and connect timeouts are 600 seconds (ten minutes) each, so a stalled upload
        // can wait that long before onFailure runs.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .connectTimeout(600, TimeUnit.SECONDS)
                .connectionPool(okHttpClient)
                .sslSocketFactory(new SSL(xtm), xtm)
                .build();
        // Caps concurrent in-flight calls at 15; further enqueued uploads wait in the dispatcher
        // queue until a slot frees.
        httpClient.dispatcher().setMaxRequests(15);
    }

    // The platform's default trust manager, so server certificates are actually verified.
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted CA certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found; if there is none the loop ends and the
            // exception below is thrown.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    /**
     * Every file part uses the form name file, so the server tells them apart by filename: with
     * isRecord true, cmdPath /a/p1.txt is sent as rcmds_p1.txt, otherwise as cmds_p1.txt. The file
     * at infoPath is always sent as info.plist whatever its real name. The method returns at once
     * and the result arrives later through sendCallBack.
     */
    public void checkHomeWork(String appId, String exerciseId, String query,String[] cmdKeys,String cmdPath,String infoPath,boolean isRecord,
                              List<String> mp3Path, final CheckHomeWorkActivity.SendCallBack sendCallBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("file", (isRecord?"rcmds_":"cmds_")+new File(cmdPath).getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), new File(cmdPath)));
        // mp3Path must not be null; an empty list simply adds no audio parts.
        for (String path : mp3Path) {
            builder.addFormDataPart("file", (isRecord?"rcmds_":"cmds_")+new File(path).getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)));
        }
        builder.addFormDataPart("file", "info.plist",
                RequestBody.create(MediaType.parse("multipart/form-data"), new File(infoPath)));
        builder.addFormDataPart("appId", appId);
        builder.addFormDataPart("exerciseId", exerciseId);
        builder.addFormDataPart("query", query);

        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(uploadUrl)
                .post(body).build();
        // The network error path and a non-2xx answer call sendFailed; a 2xx answer calls
        // sendSucceed with the raw body text.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                sendCallBack.sendFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    sendCallBack.sendFailed();
                    return;
                }
                // string() reads the whole body into memory and closes it, so it can be read only
                // once.
                String result = response.body().string();
                sendCallBack.sendSucceed(result);
            }

        });
    }

    /**
     * path must name an existing directory, because listFiles returns null otherwise and
     * files.length then throws. Every file in it is uploaded, info.plist under its own name and
     * the rest prefixed rcmds_, so a directory holding page1.txt and info.plist yields parts
     * rcmds_page1.txt and info.plist. The audio files follow with the same prefix, and the outcome
     * is reported as in checkHomeWork.
     */
    public void checkHomeWorkOnce(String appId, String exerciseId, String query,String[] timeList,String path,List<File> mp3Path,final CheckHomeWorkActivity.SendCallBack sendCallBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(path);
        File[] files = file.listFiles();
        if(files.length != 0){
            for (File f :files){
                if(f.getName().equals("info.plist")){
                    builder.addFormDataPart("file","info.plist", RequestBody.create(MediaType.parse("multipart/form-data"), f));
                }else {
                    builder.addFormDataPart("file","rcmds_"+f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));
                }
            }
        }

        for (File f : mp3Path){
            builder.addFormDataPart("file","rcmds_"+f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));
        }

        builder.addFormDataPart("appId",appId);
        builder.addFormDataPart("exerciseId", exerciseId);
        builder.addFormDataPart("query", query);

        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(uploadUrl)
                .post(body).build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                sendCallBack.sendFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    sendCallBack.sendFailed();
                    return;
                }
                String result = response.body().string();
                sendCallBack.sendSucceed(result);
            }

        });
    }



}
