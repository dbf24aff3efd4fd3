/*
 * Adds the stored access token as a header to each outgoing request; when no token is stored, the
 * request goes out unchanged.
 */
package com.briretix.tiantong.student.network.interceptor

import android.text.TextUtils
import com.briretix.tiantong.teacher.MyApplication
import com.briretix.tiantong.teacher.utils.ShareUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LoginInterceptor : Interceptor {
    val TOKEN_HEADER = "X-Access-Token"
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = ShareUtil.getInstance(MyApplication.getContextObject()).token
        val request: Request
        // TextUtils.isEmpty treats a null token and an empty one alike, so neither adds the
        // header.
        if (!TextUtils.isEmpty(token)) {
            request = original.newBuilder()
                .headers(original.headers)
                .addHeader(TOKEN_HEADER, token)
                .build()
        } else {
            request = original
        }


        return chain.proceed(request)
    }

}
