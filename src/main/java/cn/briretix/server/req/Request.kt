package cn.briretix.server.req

import cn.briretix.bridge.FlutterModule
import cn.briretix.bridge.RequestResult

/**
 * A call native makes to the whiteboard: the channel method (the enum constant's name) with its
 * parameter.
 */
abstract class Request {
    /**
     * The constant names are sent as the channel method names, so renaming one changes what the
     * whiteboard receives.
     */
    enum class Method { control, dealTool }

    abstract val method: Method
    abstract val parameter: Any

    fun send() {
        send(null)
    }

    /** The whiteboard's answer goes to requestResult (none when null). */
    open fun send(requestResult: RequestResult?) {
        FlutterModule.MODULE.sendRequest(this, requestResult)
    }
}
