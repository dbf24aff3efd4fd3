/*
 * Builds the fixed control message 6, 5, which starts with the same code 6 as HandsUpRequest.
 */
package cn.briretix.server.req.control

import cn.briretix.server.req.ControlRequest

class RecordRequest : ControlRequest() {
    override fun buildControlMessage(): List<Any> {
        return mutableListOf(6, 5)
    }
}
