/*
 * Holds host, port and query; pv reads the query's pv parameter, giving 0.0 when it is absent or
 * not a number.
 */
package cn.briretix.api.resp

import android.net.Uri

class MeetingConfig(
    val host: String?,
    val port: Int?,
    val query: String?
) {
    val pv: Double
        get() = Uri.parse("https://www.meeting.example?" + query).getQueryParameter("pv")?.toDoubleOrNull() ?: 0.0
}
