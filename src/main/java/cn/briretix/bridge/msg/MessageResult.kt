/*
 * Default result for Message.send: it drops success and notImplemented replies and logs errors
 * under TAG, and it is open so callers can override it.
 */
package cn.briretix.bridge.msg

import android.util.Log
import io.flutter.plugin.common.MethodChannel

open class MessageResult : MethodChannel.Result {
    override fun success(result: Any?) {
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        Log.e(TAG, "error: $errorCode $errorMessage $errorDetails")
    }

    override fun notImplemented() {
    }

}
