/*
 * Builds a control message of code 6 followed by 1 to raise the hand or 2 to lower it. isHandsUp
 * defaults to raising.
 */
package cn.briretix.server.req.control

import cn.briretix.server.req.ControlRequest

/**
 * 举手
 */
class HandsUpRequest(private val isHandsUp: Boolean = true) : ControlRequest() {
    override fun buildControlMessage(): List<Any> {
        val msgList = ArrayList<Any>()
        msgList.add(6)
        if (isHandsUp){ // 举手
            msgList.add(1)
        }else{ // 放手
            msgList.add(2)// 取消举手
        }
        return msgList
    }
}
