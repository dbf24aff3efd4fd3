/*
 * Module variant that uses only the upimeMethod channel. Its handler answers ready by calling
 * onReady and getMeetingQuery with the query from info, falling back to Globals.query, and passes
 * every other call to onFlutterMethodCall. Logging also goes to Android log output.
 */
package cn.briretix.bridge

import android.content.Context
import android.util.Log
import cn.briretix.Globals
import cn.briretix.server.req.dealtool.ExitRequest
import com.orhanobut.logger.AndroidLogAdapter
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.apache.log4j.Logger

class UpimeSDKModule : FlutterModule() {
    /**
     * Optional source of the meeting query; when it or its query is null, Globals.query is
     * returned.
     */
    var info: InfoCallback? = null

    override fun init(context: Context, preWarmMode: Boolean) {
        if (initialized) {
            return
        }
        super.init(context, preWarmMode)

        upimeChannel?.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            Log.d("BriretixLCSDK", "init: " + call.method)
            if (call.method == "ready") {
                this.onReady()
            } else if (call.method == "getMeetingQuery") {
                val query = info?.meetingQuery ?: Globals.query
                result.success(query)
            } else {
                onFlutterMethodCall(call, result)
            }
        }

        // Dart starts only after the handler is set.
        getDartExecutor()?.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        Log.d("BriretixLCSDK", "Upime module engine initialized")
    }

    override fun initLogger(logDir: File?) {
        super.initLogger(logDir)
        Logger.addAdapter(AndroidLogAdapter())
    }

    /**
     * Until ready, the latest params replace any stored earlier; onReady replays them once.
     */
    override fun startUpime(params: MutableMap<String, Any>) {
        super.startUpime(params)
        if (flutterReady) {
            upimeChannel?.invokeMethod("recorder", params)
        } else {
            setupParams = params
        }
    }

    override fun clearUpime(result: MethodChannel.Result?) {
        val exitRequest = ExitRequest()
        exitRequest.save = true
        // Requests exit with save, not awaiting a reply, before clear is sent on the same channel.
        sendRequest(exitRequest, null)

        upimeChannel?.invokeMethod("clear", HashMap<String, Any>(), result)
        super.clearUpime(result)
    }
}
