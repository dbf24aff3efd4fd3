/*
 * Asks the server for a signature on an IO thread and passes the result to the callback on the
 * main thread. A response with code 0 passes its data string. Any other code, or a request error,
 * passes an empty string, so callers must treat an empty signature as a failure.
 */
package com.briretix.tiantong.teacher.utils;

import cn.briretix.zypizhu.utils.SignatureUtil;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.bean.Request.PizhuSDKSign;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.log4j.Logger;

public class PizhuGetSign {

    private static final Logger logger = Logger.getLogger(PizhuGetSign.class);

    public static void getSign( final SignatureUtil.SignatureCallBack signatureCallBack){
        // The request bean is sent with its default field values; nothing is set on it here.
        PizhuSDKSign  bean = new PizhuSDKSign();
        HttpClient.INSTANCE.getApiService().pizhuGetSDKSign(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0){
                        String sign =  response.getData();
                        logger.debug("批注签名11 ");
                        signatureCallBack.processPath(sign);
                    }else {
                        logger.debug("批注签名22 失败");
                        signatureCallBack.processPath("");
                    }
                }, e -> {
                    logger.debug("批注签名33 失败");
                    signatureCallBack.processPath("");
                });
    }

}
