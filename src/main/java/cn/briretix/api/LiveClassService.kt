/*
 * Declares the call that posts form fields to fetch a meeting's configuration, returned wrapped in
 * BaseResp from a coroutine.
 */
package cn.briretix.api

import cn.briretix.api.resp.BaseResp
import cn.briretix.api.resp.MeetingConfig
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiveClassService {
    @POST("liveclass/getMeetingConfig")
    @FormUrlEncoded
    suspend fun getMeetingConfig(@FieldMap fields: Map<String, String>): BaseResp<MeetingConfig>
}
