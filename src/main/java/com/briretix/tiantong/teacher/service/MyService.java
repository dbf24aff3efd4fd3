/*
 * Runs uploads and downloads requested through startService intents, handing each transfer to the
 * shared AliYunOssUploadOrDownFileConfig singleton and showing progress in a notification whose id
 * comes from the current time. For an upload it builds a dated object key that embeds the folder
 * id. Once the object is stored, it posts the file's name, size, folder id and key to the server,
 * then broadcasts REFRESH_WEB and shows the server's message as a toast. The singleton holds one
 * listener of each kind, so each command replaces the listener set by the previous one, and both
 * progress paths share the title field.
 */
package com.briretix.tiantong.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.config.UrlSet;
import com.briretix.tiantong.teacher.utils.AliYunOssUploadOrDownFileConfig;
import com.briretix.tiantong.teacher.utils.FileSizeUtil;
import com.briretix.tiantong.teacher.utils.MyNotificationUtils;
import com.briretix.tiantong.teacher.utils.OkHttpControl;
import com.briretix.tiantong.teacher.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件 下载文件
 */
public class MyService extends Service {

    /**
     * These fields hold the values from the most recent intent; each command overwrites them.
     */
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String bucketName;
    String filePath;
    private static final String TAG = "MyService";
    AliYunOssUploadOrDownFileConfig config;
    String fileId;
    /**
     * Action of the broadcast sent after any parseable server reply to the upload report, whether
     * its code signals success or not.
     */
    public static final String REFRESH_WEB = "com.briretix.tiantong.teacher.DataCenterWebFragment.refresh.web";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can be driven only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The singleton keeps the Context from its first creation; this service passes itself.
        config = AliYunOssUploadOrDownFileConfig.getInstance(this);
    }
   /**
    * Notification title, shared by the upload and download progress callbacks and rewritten on
    * each progress event.
    */
   String title="正在上传";
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The "type" extra is required: "0" uploads, "1" downloads, anything else does nothing; a
        // missing extra throws, and a null intent on restart is ignored.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.getStringExtra("type").equals("0")) {
            accessKeyId = intent.getStringExtra("accessKeyId");
            accessKeySecret = intent.getStringExtra("accessKeySecret");
            securityToken = intent.getStringExtra("securityToken");
            bucketName = intent.getStringExtra("bucketName");
            filePath = intent.getStringExtra("filePath");
            fileId = intent.getStringExtra("fileId");
            // Replaces the singleton's OSS client with one built from this intent's credentials,
            // which also affects any later request made through it.
            config.initOss(accessKeyId, accessKeySecret, securityToken);
            // The current time cast to int serves as this transfer's notification id, so later
            // progress updates for it replace the same notification.
            final int manageId = (int) System.currentTimeMillis();
            config.setOnUploadFile(new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                @Override
                public void onUploadFileSuccess(PutObjectRequest request, String result) {
                    Log.i(TAG, "run: " + result);
                    Log.i(TAG, "getObjectKey: " + request.getObjectKey());
                    Log.i(TAG, "getUploadFilePath: " + request.getUploadFilePath());
                    // For a key such as D/42_u.pdf, split("/")[1] is "42_u.pdf" and split("_")[0]
                    // is "42", so this depends on fileId containing no underscore.
                    String ossFilePath = request.getObjectKey();
                    String filePath = request.getUploadFilePath();
                    // 对象键形如 日期/folderId_uuid.后缀
                    String folderId = ossFilePath.split("/")[1].split("_")[0];
                    // 2 为 KB 单位
                    double fileSize = FileSizeUtil.getFileOrFilesSize(filePath, 2);
                    File file = new File(filePath);
                    // The server is told about the file only after the upload has succeeded.
                    sendData(file.getName(), fileSize, folderId, ossFilePath);
                }

                @Override
                public void onUploadFileFailed(String result) {
                    Log.i(TAG, "run: " + result);
                    // Called on the OSS thread; the user is told on the main thread and the
                    // progress notification ends.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        MyNotificationUtils.showNotificationProgress(MyService.this, "上传失败", filePath, manageId, "1212", 100, 100);
                        ToastUtil.show("上传失败");
                    });
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    int progress = (int) (currentSize * 100 / totalSize);
                    Log.i(TAG, "onProgress: " + progress);
                    if (progress == 100){
                        title="上传完成";
                    }else{
                        title="正在上传";
                    }
                    // Reusing the same id and the "1212" channel makes the notification update in
                    // place instead of stacking.
                    MyNotificationUtils.showNotificationProgress(MyService.this, title, request.getUploadFilePath(), manageId, "1212", progress, 100);
                }

            });
            String fileSuffix;
            String name = new File(filePath).getName();
            // The suffix is the text after the last dot; for a name with no dot, lastIndexOf
            // returns -1 and the whole name becomes the suffix, so "notes" yields a key ending
            // "_uuid.notes".
            fileSuffix = name.substring(name.lastIndexOf(".") + 1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Key shape is yyyyMMdd/fileId_uuid.suffix; the random UUID keeps repeated uploads of
            // the same file from overwriting one another.
            String fileName = sdf.format(new Date()) + "/" + fileId + "_" + UUID.randomUUID().toString() + "." + fileSuffix;
            // Returns at once; progress and the result arrive later through the listener set
            // above.
            config.uploadFile(bucketName, fileName, filePath);
        } else if (intent.getStringExtra("type").equals("1")) {
            accessKeyId = intent.getStringExtra("accessKeyId");
            accessKeySecret = intent.getStringExtra("accessKeySecret");
            securityToken = intent.getStringExtra("securityToken");
            bucketName = intent.getStringExtra("bucketName");
            filePath = intent.getStringExtra("filePath");
            config.initOss(accessKeyId, accessKeySecret, securityToken);
            final int manageId = (int) System.currentTimeMillis();
            Log.i(TAG, "onStartCommand: " + manageId);
            config.setOnDownloadFile(new AliYunOssUploadOrDownFileConfig.OnDownloadFile() {
                @Override
                public void onDownloadFileSuccess(GetObjectRequest request, String result) {

                }

                @Override
                public void onDownloadFileFailed(String result) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Downloads use the "1213" channel, so their notifications stay apart from
                        // uploads on "1212".
                        MyNotificationUtils.showNotificationProgress(MyService.this, "下载失败", "", manageId, "1213", 100, 100);
                        ToastUtil.show("下载失败");
                    });
                }

                @Override
                public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                    int progress = (int) (currentSize * 100 / totalSize);
                    Log.i(TAG, "onProgress: " + progress);
                    if (progress == 100){
                        title="下载完成";
                    }else{
                        title="正在下载";
                    }
                    MyNotificationUtils.showNotificationProgress(MyService.this, title, "", manageId, "1213", progress, 100);

                }

            });
            // filePath is used as the object key here, not a local path; the config writes the object
            // into the download folder (eBomcFile) under the key's last name.
            config.downloadFile(bucketName, filePath);
        }


        // Service's default result lets the system restart the service with a null intent, which
        // the check at the top returns early on.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * fileSize is in KB, as measured in the upload success callback.
     */
    private void sendData(String fileOriginalName, double fileSize, String folderId, String ossFilePath) {
        JSONObject object = new JSONObject();
        try {
            object.put("fileModelType", "1");
            object.put("fileOriginalName", fileOriginalName);
            object.put("fileSize", fileSize);
            object.put("folderId", folderId);
            object.put("ossFilePath", ossFilePath);
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whatever fields were added before it.
            e.printStackTrace();
        }
        OkHttpControl.postRequest(this, UrlSet.OPERATION_FILE, object.toString(), new OkHttpControl.Callback() {
            @Override
            public void onFailed(Exception e) {
                // A failed report is only logged; the user gets no notice.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String trueDataJson) {
                Log.i(TAG, "onSuccess: " + trueDataJson);
                try {
                    JSONObject object = new JSONObject(trueDataJson);
                    View toastView = View.inflate(getApplication(), R.layout.toast_prompt, null);
                    ImageView img = (ImageView) toastView.findViewById(R.id.img);
                    // Any code other than "0" swaps in the error icon; the broadcast and the toast
                    // happen either way.
                    if (!object.optString("code").equals("0")) {
                        img.setImageDrawable(getResources().getDrawable(R.mipmap.cuowu));
                    }
                    sendBroadcast(new Intent(REFRESH_WEB));
                    ((TextView) toastView.findViewById(R.id.msg)).setText(object.optString("msg"));
                    ToastUtil.show(toastView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
