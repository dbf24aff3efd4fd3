// Stand-in for the app's logger under the name org.apache.log4j.Logger (a modified log4j, not served):
// the members called so far. Lines go to logcat and to the adapters added with addAdapter
// (orhanobut LogAdapter); upload(meetingId) posts the log files of the SDK's disk adapters to the
// log-upload server (system property log4j.upload.url, default on the SDK's host), off the main thread.
package org.apache.log4j;

import android.util.Log;

import cn.briretix.upime.SDKDiskLogAdapter;

import com.orhanobut.logger.LogAdapter;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Logger {
    private static final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public static void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }


    public void debug(Object message) {
        log(Log.DEBUG, message);
    }

    public void info(Object message) {
        log(Log.INFO, message);
    }

    public void warn(Object message) {
        log(Log.WARN, message);
    }

    public void error(Object message) {
        log(Log.ERROR, message);
    }

    private void log(int priority, Object message) {
        String text = String.valueOf(message);
        Log.println(priority, tag, text);
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, text);
            }
        }
    }

    /** Sends the disk adapters' log files, with the meeting id, as one multipart POST. */
    public static void upload(String meetingId) {
        String url = System.getProperty("log4j.upload.url", "https://www.briretix.cn/liveclass/uploadLog");
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("meetingId", String.valueOf(meetingId));
        int count = 0;
        for (LogAdapter adapter : adapters) {
            if (adapter instanceof SDKDiskLogAdapter) {
                File[] files = ((SDKDiskLogAdapter) adapter).getDir().listFiles();
                for (File file : files == null ? new File[0] : files) {
                    body.addFormDataPart("files", file.getName(), RequestBody.create(file, MediaType.get("text/plain")));
                    count++;
                }
            }
        }
        if (count == 0) {
            return;
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                Log.d("Logger", "log upload: " + response.code());
            } catch (IOException e) {
                Log.e("Logger", "log upload failed", e);
            }
        }).start();
    }
}
