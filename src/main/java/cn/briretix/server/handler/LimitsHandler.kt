/*
 * Turns the limit code in the second params element into a chat permission. Code 11 allows sending
 * messages, code 12 forbids it, and any other code changes nothing.
 */
package cn.briretix.server.handler

import cn.briretix.bridge.DataManager
import cn.briretix.bridge.SubjectManager

class LimitsHandler : BaseHandler(null) {

    val CHAT = 11
    val NO_CHAT = 12

    override fun handle(params: List<Any?>?) {
        val limit = params?.get(1) as Int

        if (limit == CHAT) {
            publisForbidden(false)
        } else if (limit == NO_CHAT) {
            publisForbidden(true)
        }
    }

    /**
     * Stores the flag in DataManager first, then publishes it through SubjectManager.
     */
    fun publisForbidden(forbidden: Boolean) {
        DataManager.getInstance().setForbiddenSendMessage(forbidden)
        SubjectManager.getInstance().publishMsgSendForbidden(forbidden)
    }
}
