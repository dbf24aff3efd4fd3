/*
 * Base message exchanged with Flutter: MessageCenter builds or clones instances, calls parseType
 * and parse on them, and send forwards one to FlutterModule together with a result callback.
 */
package cn.briretix.bridge.msg

import cn.briretix.bridge.FlutterModule

open class Message internal constructor(
        var method: String,
        var params: Any?
) : Cloneable {
    var type: Int? = null
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Uses a MessageResult, which ignores success and only logs errors.
     */
    fun send() {
        send(MessageResult())
    }

    fun send(result: MessageResult) {
        FlutterModule.MODULE.send(this, result)
    }

    open fun parse() {
        println("Message parse")
    }

    open fun parseType() {

    }

    override fun toString(): String =
            "${javaClass.simpleName} $method $params"

    /**
     * Shallow clone, so every field of the source, including type and subclass fields set by an
     * earlier parse, carries over until parse overwrites it.
     */
    fun rebuild(method: String, params: Any?): Message {
        val clone = clone() as Message
        clone.method = method
        clone.params = params
        return clone
    }
}
