/*
 * Parses each HTTP 200 body as a BaseResponse without consuming it, then reacts to its business
 * code on the main thread: 502 clears the saved password and opens the login screen in a fresh
 * task, and other nonzero codes show their message as a toast. Parse failures are only printed.
 */
package com.briretix.tiantong.teacher.network.interceptor

import android.content.Intent
import android.text.TextUtils
import com.briretix.tiantong.teacher.MyApplication
import com.briretix.tiantong.teacher.activity.LoginActivity
import com.briretix.tiantong.teacher.bean.BaseResponse
import com.briretix.tiantong.teacher.utils.GsonUtil
import com.briretix.tiantong.teacher.utils.ShareUtil
import com.briretix.tiantong.teacher.utils.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.text.Charsets

//自定义的全局业务失败同一catch的code
private const val REQUEST_TOKEN_INVALID = 502
/**
 * These are matched against the code field in the body, not the HTTP status, which is already 200
 * here.
 */
private const val REQUEST_SUCCEED = 0

class ExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code != 200) {
            return response
        }
        try {
            val responseBody = response.body
            val source = responseBody!!.source()
            // Reading a clone of the buffer leaves the original bytes in place for the caller; the
            // source is asked to load the whole body first, so the buffer holds all of it.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            // A body that does not parse as a BaseResponse throws into the catch below, and the
            // response is still returned.
            val requestBean = GsonUtil.GsonToBean(
                buffer.clone().readString(Charsets.UTF_8),
                BaseResponse::class.java
            )

            if (requestBean.code == REQUEST_TOKEN_INVALID) { //token失效 重新登录
                // The interceptor runs off the main thread, so a one-item Observable moves the UI
                // work onto it.
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    ShareUtil.getInstance(MyApplication.getContextObject()).savePassword("")
                    val cla = LoginActivity::class.java
                    val intent = Intent(MyApplication.getContextObject(), cla)
                    // NEW_TASK is needed to start from the application context, and CLEAR_TASK
                    // removes the activities already open.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    MyApplication.getContextObject().startActivity(intent)
                }
            } else if (requestBean.code != REQUEST_SUCCEED) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (!TextUtils.isEmpty(requestBean.msg)) {
                        ToastUtil.show(requestBean.msg)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return response
    }

}
