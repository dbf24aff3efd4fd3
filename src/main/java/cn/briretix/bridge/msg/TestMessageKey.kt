/*
 * Key fixed to METHOD_TEST, with an optional type filter and an interpreter defaulting to
 * CTMessage.
 */
package cn.briretix.bridge.msg

class TestMessageKey @JvmOverloads constructor(type: Int? = null, interpreter: Class<out CTMessage?>? = CTMessage::class.java) : MessageKey(METHOD_TEST, type, interpreter)
