/*
 * A control request whose message is the list [3003, mirrorCode], sent with the INNER send type
 * that is set at construction.
 */
package cn.briretix.server.req.control

import cn.briretix.server.req.ControlRequest

/**
 * 投屏请求
 */
class MirrorRequest(
    /// 设备数据
    var mirrorCode: Int
) : ControlRequest() {

    init {
        setSendType(INNER)
    }

    override fun buildControlMessage(): List<Any> {
        return mutableListOf(3003, mirrorCode)
    }

}
