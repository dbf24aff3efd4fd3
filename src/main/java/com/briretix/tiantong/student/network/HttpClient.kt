package com.briretix.tiantong.student.network

import com.briretix.tiantong.student.network.api.ApiService
import com.briretix.tiantong.student.network.interceptor.LoginInterceptor
import com.briretix.tiantong.teacher.config.UrlSet
import com.briretix.tiantong.teacher.network.interceptor.ExceptionInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one shared OkHttp client and Retrofit instance on first access and exposes the ApiService
 * proxy created from them. Requests pass the login interceptor, then the exception interceptor,
 * then BASIC logging, in the order they are added.
 */
object HttpClient {

    var mApiService: ApiService
    var mRetrofit: Retrofit

    init {
        val logInterceptor = HttpLoggingInterceptor()
        // BASIC level logs only request lines and response codes, without headers or bodies.
        logInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        val mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(LoginInterceptor())
            .addInterceptor(ExceptionInterceptor())
            .addInterceptor(logInterceptor)
            .build()

        mRetrofit = Retrofit.Builder()
            .baseUrl(UrlSet.HOST_HTTPS + "/")
            .client(mOkHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Created once here, so every caller of getApiService shares this proxy.
        mApiService = mRetrofit.create(ApiService::class.java)

    }

    /**
     * 获取Api
     */
    fun getApiService(): ApiService {
        return mApiService
    }
}
