/*
 * Retrofit endpoints that fetch files as streamed bodies: a PDF from the server by its file URL,
 * and any given URL either as an Observable or from a suspend call.
 */
package cn.briretix.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {

    @GET("/ppt/getPdf")
    @Streaming
    fun getPdf(@Query("furl") fileUrl: String): Observable<ResponseBody>

    @GET
    @Streaming
    fun downloadWithObservable(@Url url: String): Observable<ResponseBody>

    @GET
    @Streaming
    suspend fun download(@Url url: String): ResponseBody
}
