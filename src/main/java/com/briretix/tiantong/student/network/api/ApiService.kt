/*
 * Declares the HTTP endpoints as Retrofit methods. @Query arguments become URL parameters and
 * @Body objects are serialized to JSON by the Gson converter. Each call returns an RxJava2
 * Observable that emits the response parsed into a BaseResponse wrapper around the typed payload.
 * With the RxJava2 adapter a request is sent when the Observable is subscribed, so each
 * subscription issues a new call.
 */
package com.briretix.tiantong.student.network.api

import com.briretix.tiantong.teacher.bean.BaseResponse
import com.briretix.tiantong.teacher.bean.NewShareResponse
import com.briretix.tiantong.teacher.bean.OssKeys
import com.briretix.tiantong.teacher.bean.PhoneMessageBean
import com.briretix.tiantong.teacher.bean.Request.DeleteMessageReq
import com.briretix.tiantong.teacher.bean.Request.FeedbackReq
import com.briretix.tiantong.teacher.bean.Request.GetSDKSignReq
import com.briretix.tiantong.teacher.bean.Request.MessageRequest
import com.briretix.tiantong.teacher.bean.Request.NewShareReq
import com.briretix.tiantong.teacher.bean.Request.PizhuSDKSign
import com.briretix.tiantong.teacher.bean.Request.PwdRequest
import com.briretix.tiantong.teacher.bean.Request.ReadMessageReq
import com.briretix.tiantong.teacher.bean.Request.ShortUrlReq
import com.briretix.tiantong.teacher.bean.Request.UpgradeReq
import com.briretix.tiantong.teacher.bean.ShortUrlResp
import com.briretix.tiantong.teacher.bean.SuperviseMessageBean
import com.briretix.tiantong.teacher.bean.UpGradeResp

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * 获取阿里云图片临时秘钥
     */
    @GET("stsOssFile/getPubSts")
    fun getPubSts(): Observable<BaseResponse<OssKeys>>

    /**
     * Has the same response type as getPubSts, with the file type sent as a query parameter.
     */
    @GET("stsOssFile/getPriSts")
    fun getPriSts(@Query("fileType") fileType: Int): Observable<BaseResponse<OssKeys>>

    @POST("frameUser/updatePWD")
    fun updatePwd(@Body pwd: PwdRequest): Observable<BaseResponse<Any>>

    @POST("app/upgrade")
    fun upgrage(@Body appId: UpgradeReq): Observable<BaseResponse<UpGradeResp>>

    @POST("share/newShare")
    fun getNewShare(@Body req: NewShareReq): Observable<BaseResponse<NewShareResponse>>

    @POST("share/getShortUrl")
    fun getShortUrl(@Body req: ShortUrlReq): Observable<BaseResponse<ShortUrlResp>>

    /**
     * mlGetSDKSign and pizhuGetSDKSign post to the same path and differ only in the body type, and
     * both read the payload as a String.
     */
    @POST("SDKRestful/getSDKSign")
    fun mlGetSDKSign(@Body req: GetSDKSignReq): Observable<BaseResponse<String>>

    @POST("SDKRestful/getSDKSign")
    fun pizhuGetSDKSign(@Body req: PizhuSDKSign): Observable<BaseResponse<String>>

    /**
     * All four paging and filter values go in the query string, and none can be null since they
     * are Int.
     */
    @GET("teacher/message/phoneMessage")
    fun getPhoneMessage(
        @Query("messageType") messageType: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("teacherId") teacherId: Int
    ): Observable<BaseResponse<PhoneMessageBean>>

    @GET("teacher/message/superviseMessage")
    fun getSuperviseMessage(@Query("messageId") messageId: Int): Observable<BaseResponse<SuperviseMessageBean>>

    /**
     * The payload type is Any, so callers get it untyped from Gson.
     */
    @POST("teacher/message/readMessage")
    fun readMessage(@Body params:ReadMessageReq):Observable<BaseResponse<Any>>

    @POST("teacher/message/deleteMessage")
    fun deleteMessage(@Body params:DeleteMessageReq):Observable<BaseResponse<Any>>

    /**
     * Posts with no request body and reads the payload as an Int.
     */
    @POST("teacher/message/unReadNum")
    fun getUnReadNum():Observable<BaseResponse<Int>>

    /**
     * No body is declared, unlike the other methods here.
     */
    @POST("teacher/info/updateTeacherInfo")
    fun updatTeacherInfo(): Observable<BaseResponse<Any>>

    /**
     * Unlike the other message calls, this one parses the payload as a Boolean.
     */
    @POST("teacher/message/insertMessage")
    fun createNewMessage(@Body params:MessageRequest):Observable<BaseResponse<Boolean>>

    @POST("teacher/info/userFeedback")
    fun userFeedback(@Body req: FeedbackReq): Observable<BaseResponse<Any>>
}
