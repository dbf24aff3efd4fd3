/*
 * Callback from MessageCenter; returning true claims the call and stops delivery.
 */
package cn.briretix.bridge.msg

import io.flutter.plugin.common.MethodChannel

interface MessageObserver {
    fun onMessage(message: Message, result: MethodChannel.Result): Boolean
}
