/*
 * Builds the control message for a class delay as the fixed list 13, 20.
 */
package cn.briretix.server.req.control

import cn.briretix.server.req.ControlRequest

class ClassDelayRequest : ControlRequest() {
    override fun buildControlMessage(): List<Any> {
        return mutableListOf(13, 20 )
    }
}
