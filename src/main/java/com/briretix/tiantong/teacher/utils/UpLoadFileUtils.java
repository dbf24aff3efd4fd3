/*
 * Uploads a local file to object storage with temporary credentials fetched from the server.
 * initOSSData requests the credentials (passing 4) on an IO thread. When the response has code 0
 * and non-null data, it stores them in bean and uploads filePath on the main thread, with no
 * success listener. uploadFileToOss builds objectKey from the credentials' upload path and the
 * file name, then calls OSSPublicMessageUtil.upload. A non-empty returned path counts as success.
 * Failures are only logged or dropped silently.
 */
package com.briretix.tiantong.teacher.utils;

import android.content.Context;
import android.text.TextUtils;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.bean.BaseResponse;
import com.briretix.tiantong.teacher.bean.OssKeys;
import com.briretix.tiantong.teacher.oss.OSSPublicMessageUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.apache.log4j.Logger;

public class UpLoadFileUtils {
    private Logger logger = Logger.getLogger(UpLoadFileUtils.class);

    private Context context;
    private String filePath;
    private String objectKey;
    private OssKeys bean;
    /**
     * Keeps the context and local file path for use by initOSSData once the credentials arrive.
     */
    public UpLoadFileUtils(Context context,String filePath){
        this.context = context;
        this.filePath = filePath;
    }

    public void initOSSData(){
        HttpClient.INSTANCE.getApiService().getPriSts(4).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<OssKeys>>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(BaseResponse<OssKeys> response) {

                        // A non-zero code or null data is ignored without logging, so the upload
                        // simply never happens.
                        if(response.getCode() == 0){
                            bean = response.getData();
                            if(bean != null){

                                // The listener is null, so a successful upload from this path is
                                // only logged.
                                uploadFileToOss(filePath,bean,null);//上传

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("获取信息失败");

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface UploadSucceedInterface{
        void succeed(String filePath);
    }


    public void uploadFileToOss(String filePath, OssKeys bean, final UploadSucceedInterface uploadSucceedInterface){
        File file = new File(filePath);
        String ossFilePath = file.getName();
        // Only the last part of the local path is kept. For example, an upload path "a/b" and a
        // file "/x/rec.mp3" give the key "a/b/rec.mp3".
        objectKey = bean.uploadPath + "/" + ossFilePath;
        OSSPublicMessageUtil.getInstance();
        String path = OSSPublicMessageUtil.upload(context,bean.accessKeyId,bean.accessKeySecret,bean.stsToken,bean.expire,bean.endPoint,
                bean.bucket,objectKey,filePath);
        // A null or empty returned path counts as a failure, and in that case the listener is
        // never called.
        if(!TextUtils.isEmpty(path)){

            logger.debug("上传成功，路径：" + path);
            if(uploadSucceedInterface != null){
                uploadSucceedInterface.succeed(path);
            }

        }
    }
}
