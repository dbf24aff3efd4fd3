/*
 * Reads a reason code from slot 1 of the list params and, only when it equals
 * CLASS_ENDED_BY_SPEAKER, takes a login name from slot 2 and looks it up through DataManager to
 * fill name.
 */
package cn.briretix.bridge.msg

import cn.briretix.bridge.DataManager
import cn.briretix.data.User

class ConnectMessage(method: String, params: Any?) : CTMessage(method, params) {
    var reasonId = 0
    var name: String? = null
    private var loginName: String? = null
    override fun parse() {
        super.parse()
        // The casts throw unless params is a List with an Int at index 1.
        reasonId = (params as List<*>)[1] as Int
        if (isClassEndBySpeaker) {
            loginName = (params as List<*>)[2] as String?
            val user: User? = loginName?.let { DataManager.getInstance().getUserByLoginName(it) }
            name = user?.name
            // Covers both a login name with no matching user and a user whose name is null, so
            // name ends up as the raw login name.
            if (name == null) {
                name = loginName
            }
        }
    }

    private val isClassEndBySpeaker: Boolean
        private get() = reasonId == CLASS_ENDED_BY_SPEAKER

    companion object {
        // 自己的其他设备登录
        const val KICKED_BY_SELF = 3
        const val KICKED = 6
        const val CLASS_ENDED = 10
        const val CLASS_ENDED_BY_SPEAKER = 12
    }
}
