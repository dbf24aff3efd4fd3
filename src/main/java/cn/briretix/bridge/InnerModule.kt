/*
 * Module variant that adds a briretix_inner_module channel beside the base upimeMethod channel.
 * init wires ready on the inner channel to onReady, routes upimeMethod calls to
 * onFlutterMethodCall and then starts Dart's default entrypoint. startUpime adds token,
 * environment host and log directory before sending recorder, or stores the parameters until
 * ready.
 */
package cn.briretix.bridge

import android.content.Context
import android.net.Uri
import android.util.Log
import cn.briretix.Globals
import cn.briretix.server.req.dealtool.ExitRequest
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

class InnerModule : FlutterModule() {
    private lateinit var innerChannel: MethodChannel

    override fun init(context: Context, preWarmMode: Boolean) {
        if (initialized) {
            return
        }
        // super.init creates the engine and upimeMethod channel, so the executor lookup below
        // depends on it.
        super.init(context, preWarmMode)

        val dartExecutor = getDartExecutor()
        innerChannel = MethodChannel(dartExecutor, "briretix_inner_module")
        // Only ready is acted on; other inner-channel methods are ignored.
        innerChannel.setMethodCallHandler { call: MethodCall, _: MethodChannel.Result ->
            if (call.method == "ready") {
                this.onReady()
            }
        }
        upimeChannel?.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            onFlutterMethodCall(
                call,
                result
            )
        }

        // Dart starts only after both handlers are attached.
        dartExecutor?.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        Log.d("BriretixLCSDK", "Inner module engine initialized")
    }

    override fun getSDKLogDir(): File? {
        return context.getExternalFilesDir("logs")
    }

    override fun startUpime(params: MutableMap<String, Any>) {
        super.startUpime(params)
        if (flutterReady) {
            Globals.token?.let {
                params["access_token"] = it
            }
            params["env"] = Uri.parse(Globals.host).host ?: ""
            if (logDir != null) {
                params["logDir"] = logDir!!.absolutePath
            }
            innerChannel.invokeMethod("recorder", params)
        } else {
            setupParams = params
        }
    }

    override fun clearUpime(result: MethodChannel.Result?) {
        // Asks Dart to exit with save set, without waiting for a reply, before clear is sent on
        // the inner channel.
        val exitRequest = ExitRequest()
        exitRequest.save = true
        sendRequest(exitRequest, null)

        innerChannel.invokeMethod("clear", HashMap<String, Any>(), result)
        super.clearUpime(result)
    }

    fun funProxy(map: MutableMap<String, Any>, result: MethodChannel.Result?) {
        innerChannel.invokeMethod("funcProxy", map, result)
    }

    companion object {
        const val GETSIGN: Int = 1
        val instance get() = MODULE as? InnerModule
    }
}
