/*
 * Uploads a local file to an OSS bucket as a publicly readable object, and downloads an object
 * into a local file. Each call builds a new client from the temporary credentials the caller
 * passes in and stores it in the shared static field, so the field always holds the client of the
 * latest call. Upload runs synchronously and returns the object's public URL, or an empty string
 * on any failure. Download runs asynchronously and reports its outcome through an
 * OSSDownloadInterface callback.
 */
package com.briretix.tiantong.teacher.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.FileOutputStream;

/**
 * OSS 上传
 */
public class OSSPublicMessageUtil {
    private static final String TAG = OSSPublicMessageUtil.class.getSimpleName();

    /**
     * Overwritten by every upload and download call; neither method reads back a client left here
     * by an earlier call.
     */
    private static OSS client;

    /**
     * Created eagerly; getInstance hands it out, but every operation is static and reads no
     * instance state.
     */
    private static OSSPublicMessageUtil instance = new OSSPublicMessageUtil();

    public static OSSPublicMessageUtil getInstance() {
        return instance;
    }

    /**
     * The credential provider rebuilds the token from the same captured values each time the SDK
     * asks for one, so this client never obtains fresh credentials; new values need a new client.
     */
    private static OSS getOSSClient(final Context mContext, final String accessKeyId, final String accessKeySecret
            , final String secretToken, final String expireIn, String endpoint) {
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 milliseconds, the unit these timeouts take.
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                return new OSSFederationToken(accessKeyId, accessKeySecret, secretToken, expireIn);
            }
        };
        return new OSSClient(mContext, endpoint, credentialProvider);
    }

    /**
     * 公网读写上传
     */
    public static String upload(Context mContext, String accessKeyId, String accessKeySecret, String secretToken, String expireIn, String endpoint, String bucketName, String objectKey, String file) {
        // file is the local path of the data to send; objectKey is the name the object gets inside
        // the bucket.
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, file);
        ObjectMetadata meta = new ObjectMetadata();

        // This header gives the stored object a public-read ACL, which is what lets the unsigned
        // public URL built below be opened by anyone.
        meta.setHeader("x-oss-object-acl", "public-read");
        request.setMetadata(meta);
        try {
            client = getOSSClient(mContext, accessKeyId, accessKeySecret, secretToken, expireIn, endpoint);
            // putObject is the blocking form of the request, so upload returns only after the
            // object is stored or an exception is thrown.
            client.putObject(request);
            // Builds a plain URL from bucket, endpoint and key without a signature; it works only
            // because of the public-read ACL set above.
            String signUrl = client.presignPublicObjectURL(bucketName, objectKey);
            Log.i(TAG, String.format("PublicObjectURL:%s", signUrl));
            return signUrl;
        } catch (Exception e) {
            Log.i(TAG, "upload: result=" + e.toString());
        }
        // Any failure, including one while building the client, ends here, so callers must test
        // for "" rather than null.
        return "";
    }

    /**
     * 公网读多媒体资源下载
     */
    public static void download(final Context mContext, final String accessKeyId, final String accessKeySecret, final String secretToken, final String expireIn, final String endpoint, String bucketName, String objectKey, final String savePath, final OSSDownloadInterface downloadInterface) {
        GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
        client = getOSSClient(mContext, accessKeyId, accessKeySecret, secretToken, expireIn, endpoint);
        client.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The buffer is sized from the reported content length, so the whole object is
                // held in memory before anything is written; a 3 MB object needs a 3 MB array.
                long length = result.getContentLength();
                byte[] data = new byte[(int) length];
                int offset = 0;
                // A read that throws, or that returns -1 before length bytes, reports failed and
                // stops the download.
                while (offset < length) {
                    try {
                        int read = result.getObjectContent().read(data, offset, (int) length - offset);
                        if (read == -1) {
                            downloadInterface.failed();
                            return;
                        }
                        offset += read;
                    } catch (Exception e) {
                        downloadInterface.failed();
                        return;
                    }
                }
                try {
                    // Opens savePath for writing and replaces any existing file there; succeed is
                    // called only after the bytes are written and the stream is closed.
                    FileOutputStream outputStream = new FileOutputStream(savePath);
                    outputStream.write(data);
                    //文件下载成功输出提示
                    outputStream.close();
                    downloadInterface.succeed(savePath);
                } catch (Exception e) {
                    downloadInterface.failed();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Network-side and service-side errors both become a bare failed() call, with no
                // details passed on.
                downloadInterface.failed();
            }
        });
    }


    /**
     * Exactly one of the two methods is called per download: succeed with the path the data was
     * saved to, or failed.
     */
    public interface OSSDownloadInterface {
        void succeed(String savePath);

        void failed();
    }

}
