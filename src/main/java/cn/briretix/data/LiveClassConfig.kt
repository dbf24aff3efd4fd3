/*
 * Holds the settings of a live class session and fills them from a URL query string in parseQuery.
 * Until that call, each field keeps its declared default. parseQuery overwrites only the fields it
 * reads. avatarInterval, classOption, subId, videoStream, pv, uniqueMeetingId and userName keep
 * their current values. isAudio and isVideo are worked out from mediaType each time they are read.
 */
package cn.briretix.data

import android.net.Uri

class LiveClassConfig {

    // 以下字段对应Url中的query
    var appId: String? = null
    var meetingId: String? = null       // 班级Id
    var beginTime: Long = 0
    var validTime: Long = 0
    var endTime: Long? = 0
    var meetingType: String? = null
    var userType: String? = null
    var loginName: String? = null
    var vendorType: String? = null
    var uniqueId: String? = null
    var avatarInterval: Int = 0
    var onlineMode: Int = 6
    var classOption: Int = 0
    var subId: Int = 0
    /**
     * parseQuery sets this to null when mediaType is absent from the query, and then isAudio and
     * isVideo are both false.
     */
    var mediaType: String? = "audio"
    var videoStream: Int = 0
    var pv : Number = 0
    var uniqueMeetingId: String? = null
    var signature: String? = null
    var userName: String? = null
    /**
     * parseQuery replaces this with VD_720P when d_sharpness is missing, so the 360P default lasts
     * only until a parse.
     */
    var videoDimension  = VD_360P // 视频尺寸默认为360P , 可选 10, 20, 30
    val isAudio: Boolean
        get() = mediaType == "audio"

    val isVideo: Boolean
        get() = mediaType == "video"

    fun parseQuery(query: String) {
        // 仅借助Uri解析query，主机名无实际意义
        val meetingInfo = Uri.parse("https://www.liveclass.example?$query")
        appId = meetingInfo.getQueryParameter("appId")
        meetingId = meetingInfo.getQueryParameter("meetingId")
        val beginTimeString = meetingInfo.getQueryParameter("beginTime")
        // A missing or non-numeric value becomes 0, so beginTime=abc gives 0.
        beginTime = beginTimeString?.toLongOrNull() ?: 0
        val validTimeString = meetingInfo.getQueryParameter("validTime")
        validTime = validTimeString?.toLongOrNull() ?: 0
        val endTimeString = meetingInfo.getQueryParameter("endTime")
        // endTime is nullable, but this line never stores null: a missing value gives 0.
        endTime = endTimeString?.toLongOrNull() ?: 0
        meetingType = meetingInfo.getQueryParameter("meetingType")
        userType = meetingInfo.getQueryParameter("userType")
        loginName = meetingInfo.getQueryParameter("loginName")
        vendorType = meetingInfo.getQueryParameter("vendorType")
        uniqueId = meetingInfo.getQueryParameter("uniqueId")
        // Falls back to 6, the same value as the declared default.
        onlineMode = meetingInfo.getQueryParameter("onlineMode")?.toIntOrNull() ?: 6
        mediaType = meetingInfo.getQueryParameter("mediaType")
        signature = meetingInfo.getQueryParameter("signature")
        // The value is stored as given, with no check that it is one of the three constants.
        videoDimension = meetingInfo.getQueryParameter("d_sharpness") ?: VD_720P
    }

    companion object {
        // 分辨率 360P
        const val VD_360P = "10"
        // 分辨率 720P
        const val VD_720P = "20"
        // 分辨率 1080P
        const val VD_1080P = "30"
    }
}
