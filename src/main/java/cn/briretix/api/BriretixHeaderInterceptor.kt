/*
 * Adds Globals.token as an access-token header to each outgoing OkHttp request; with no token the
 * request passes through unchanged. The token is read on every request, so a new token applies
 * from the next call.
 */
package cn.briretix.api

import cn.briretix.Globals
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BriretixHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        Globals.token?.let {
            val request: Request =
                chain.request().newBuilder().addHeader("access-token", it).build()
            return chain.proceed(request)
        }
        return chain.proceed(chain.request())
    }
}
