/*
 * Key fixed to METHOD_CONTROL, with an optional type filter and an interpreter defaulting to
 * CTMessage.
 */
package cn.briretix.bridge.msg

class CtrlMessageKey @JvmOverloads constructor(type: Int? = null, interpreter: Class<out CTMessage?>? = CTMessage::class.java) : MessageKey(METHOD_CONTROL, type, interpreter)
