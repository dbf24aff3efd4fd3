/*
 * Builds Retrofit services for the SDK's API. Every service shares one OkHttp client, which logs
 * under the SDK tag and adds the access-token header.
 */
package cn.briretix.api

import android.util.Log
import cn.briretix.Globals
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpUtils {

    private val httpLoggingInterceptor = run {
        val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d(Globals.TAG, message) }
        // Level NONE keeps the logger silent; raising it shows request and response logs under
        // Globals.TAG.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        loggingInterceptor
    }

    private val okHttpClient = with(OkHttpClient.Builder()) {
        addInterceptor(httpLoggingInterceptor)
        addInterceptor(BriretixHeaderInterceptor())
        this.build()
    }

    fun networkService(): LiveClassService = retrofit().create(LiveClassService::class.java)

    fun fileService(): FileService = retrofit().create(FileService::class.java)


    /**
     * A new Retrofit is built for each service and reads Globals.host at that moment, so a changed
     * host applies only to services created afterwards.
     */
    private fun retrofit(): Retrofit =
        with(Retrofit.Builder()) {
            baseUrl(Globals.host)
            client(okHttpClient)
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            build()
        }
}
