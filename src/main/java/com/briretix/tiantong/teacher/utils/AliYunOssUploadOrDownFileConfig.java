/*
 * Holds one process-wide OSS client plus one upload listener and one download listener, through
 * which the service runs asynchronous uploads and downloads. initOss must run before uploadFile or
 * downloadFile, since both use the client it creates, and each initOss call replaces that client.
 * Progress, success and failure are forwarded to whichever listener is set when the SDK calls
 * back. Downloads are streamed into the eBomcFile folder on external storage, named after the last
 * segment of the object key.
 */
package com.briretix.tiantong.teacher.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliYunOssUploadOrDownFileConfig {
    private static final String TAG = AliYunOssUploadOrDownFileConfig.class.getSimpleName();
    /**
     * This is the Context passed to the first getInstance call; contexts passed to later calls are
     * ignored.
     */
    private Context mContext;
    private ClientConfiguration conf = null;//网络配置信息的类
    private OSS oss = null;//OSS Client 管理上传下载任务的类
    private String mCallbackAddress = "http://oss-demo.aliyuncs.com:23450";//回调鉴权服务器地址
    /**
     * Holds the request from the latest uploadFile call, replaced on each call.
     */
    private PutObjectRequest put = null;//上传管理类


    public static final String CALLBACK_URL = "callbackUrl";//回调的地址
    public static final String CALLBACK_BODY = "callbackBody";//回调的实体
    private static final String ENDPOINT = "https://oss-cn-zhangjiakou.aliyuncs.com";
    /**
     * Handle of the latest upload only; downloads are not recorded here.
     */
    private OSSAsyncTask task = null;
    private OnUploadFile onUploadFile;
    private OnDownloadFile onDownloadFile;
    private GetObjectRequest getObjectRequest;

    private static AliYunOssUploadOrDownFileConfig aliyunOssUploadFileUtil;

    private AliYunOssUploadOrDownFileConfig(Context context) {
        this.mContext = context;
    }


    /**
     * Creates the instance on first use under the class lock; the second null check inside the
     * lock stops two racing threads from each creating one.
     */
    public static AliYunOssUploadOrDownFileConfig getInstance(Context context) {
        if (aliyunOssUploadFileUtil == null) {
            synchronized (AliYunOssUploadOrDownFileConfig.class) {
                if (aliyunOssUploadFileUtil == null) {
                    aliyunOssUploadFileUtil = new AliYunOssUploadOrDownFileConfig(context);
                }
            }
        }
        return aliyunOssUploadFileUtil;
    }


    public void initOss(String accessKeyId, String accessKeySecret, String secretToken) {
        //初始化OSSClient
        conf = new ClientConfiguration();
        // 300 * 1000 = 300000 ms, five minutes, well above the 15-second defaults noted beside it.
        conf.setConnectionTimeout(300 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(300 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2);                // 失败后最大重试次数，默认2次
        OSSLog.enableLog();
        //STS，推荐使用STS方式
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, secretToken);

        // The endpoint is fixed, so every bucket used must live in that region; a run on this machine
        // (tests) points it at the storage stand-in through the setting tiantong.oss.endpoint.
        oss = new OSSClient(mContext, System.getProperty("tiantong.oss.endpoint", ENDPOINT), credentialProvider, conf);
    }

    public void uploadFile(String bucket, String fileName, String filePath) {
        // fileName is the object key inside the bucket, and filePath is the local file to send.
        put = new PutObjectRequest(bucket, fileName, filePath);
        // Progress events are forwarded unchanged, and only when a listener is set at the time of
        // each event.
        put.setProgressCallback((request, currentSize, totalSize) -> {
            Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
            if (onUploadFile != null) {
                onUploadFile.onProgress(request, currentSize, totalSize);
            }
        });

        // Returns immediately; the outcome arrives in the callback below.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "uploadSuccess");
                if (onUploadFile != null) {
                    onUploadFile.onUploadFileSuccess(request, "上传成功");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The listener gets the service exception's text when there is one, otherwise a
                // generic message; if that first call throws, the listener is called again with
                // the generic message.
                if (onUploadFile != null) {
                    try {
                        if (serviceException != null)
                            onUploadFile.onUploadFileFailed(serviceException.toString());
                        else
                            onUploadFile.onUploadFileFailed("上传失败");
                    } catch (Exception e) {
                        onUploadFile.onUploadFileFailed("上传失败");
                    }

                }
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d(TAG, "ErrorCode=" + serviceException.getErrorCode());
                    Log.d(TAG, "RequestId=" + serviceException.getRequestId());
                    Log.d(TAG, "HostId=" + serviceException.getHostId());
                    Log.d(TAG, "RawMessage=" + serviceException.getRawMessage());
                }
            }
        });
    }


    public void downloadFile(String bucket, String fileName) {
        // Stored in a field that each downloadFile call replaces.
        getObjectRequest = new GetObjectRequest(bucket, fileName);
        //设置下载进度监听
        getObjectRequest.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                if (onDownloadFile != null) {
                    onDownloadFile.onProgress(request, currentSize, totalSize);
                }

            }
        });
        oss.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 保存到资料下载的目录（eBomcFile），文件名取对象名的最后一段
                File dir = new File(Environment.getExternalStorageDirectory(), "eBomcFile");
                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output stream throws IOException, which is reported as a failed download.
                dir.mkdirs();
                // try-with-resources closes both streams on every path, and copying in 8 KB chunks
                // keeps memory use flat whatever the object size.
                try (InputStream in = result.getObjectContent();
                     OutputStream out = new FileOutputStream(new File(dir, new File(fileName).getName()))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    if (onDownloadFile != null) {
                        onDownloadFile.onDownloadFileFailed("下载失败");
                    }
                    return;
                }
                // Success is reported only after the whole stream has been copied and both streams
                // are closed.
                if (onDownloadFile != null) {
                    onDownloadFile.onDownloadFileSuccess(request, "下载成功");
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The listener is told first; the exceptions are only logged afterwards.
                if (onDownloadFile != null) {
                    onDownloadFile.onDownloadFileFailed("下载失败");
                }
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d(TAG, "ErrorCode=" + serviceException.getErrorCode());
                    Log.d(TAG, "RequestId=" + serviceException.getRequestId());
                    Log.d(TAG, "HostId=" + serviceException.getHostId());
                    Log.d(TAG, "RawMessage=" + serviceException.getRawMessage());
                }
            }
        });
    }


    /**
     * Callbacks read this field when they fire, so a transfer still running reports to whichever
     * listener was set last.
     */
    public void setOnUploadFile(OnUploadFile onUploadFile) {
        this.onUploadFile = onUploadFile;
    }

    public void setOnDownloadFile(OnDownloadFile onDownloadFile) {
        this.onDownloadFile = onDownloadFile;
    }

    public interface OnUploadFile {
        void onUploadFileSuccess(PutObjectRequest request, String result);

        void onUploadFileFailed(String result);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }

    public interface OnDownloadFile {
        void onDownloadFileSuccess(GetObjectRequest request, String result);

        void onDownloadFileFailed(String result);

        void onProgress(GetObjectRequest request, long currentSize, long totalSize);
    }

}
