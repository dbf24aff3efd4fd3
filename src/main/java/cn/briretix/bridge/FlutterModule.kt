/*
 * Hosts one cached Flutter engine named recorder_engine and bridges native calls to Dart over the
 * upimeMethod channel. MODULE picks the concrete subclass by probing which module's BuildConfig
 * class exists. init must run first: it sets up disk logging, caches the engine and creates the
 * ServiceManager and channel, and subclasses then attach handlers and start Dart. Until Dart
 * reports ready, player and save calls are dropped, while setup parameters wait in setupParams for
 * onReady. release tears this state down so init can run again.
 */
package cn.briretix.bridge

import android.content.Context
import android.util.Log
import cn.briretix.Globals
import cn.briretix.bridge.msg.Message
import cn.briretix.bridge.msg.MessageCenter
import cn.briretix.bridge.msg.MessageResult
import cn.briretix.server.ServiceCallback
import cn.briretix.server.ServiceManager
import cn.briretix.server.req.Request
import cn.briretix.upime.SDKDiskLogAdapter
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.apache.log4j.Logger

abstract class FlutterModule {
    protected var initialized = false
    protected var flutterReady = false
    protected lateinit var context: Context
    protected var logDir: File? = null

    protected var setupParams: MutableMap<String, Any>? = null
    /**
     * Set from init's cacheEngine; when true, release without force keeps the engine alive.
     */
    private var cacheMode = false
    protected var upimeChannel: MethodChannel? = null
    /**
     * Pending timeout-tracked results registered by sendRequest; cleared on every release call,
     * forced or not.
     */
    private val timeoutRequestResultSet = HashSet<TimeoutRequestResult>()
    private var serviceManager: ServiceManager? = null

    companion object {
        const val ENGINE_NAME = "recorder_engine"

        /**
         * Resolved once when the companion initialises; the inner module wins if both BuildConfig
         * classes exist, and findModule throws IllegalStateException if neither does.
         */
        val MODULE: FlutterModule = findModule()

        private fun findModule(): FlutterModule {
            return try {
                Class.forName("cn.briretix.inner_module.BuildConfig")
                InnerModule()
            } catch (e: ClassNotFoundException) {
                try {
                    Class.forName("cn.briretix.upime_sdk_module.BuildConfig")
                    UpimeSDKModule()
                } catch (e: ClassNotFoundException) {
                    throw IllegalStateException("No flutter module found")
                }
            }
        }
    }

    open fun init(context: Context, cacheEngine: Boolean = false) {
        // Repeated calls do nothing until release resets initialized.
        if (initialized) {
            return
        }

        this.context = context.applicationContext
        initLogger(getSDKLogDir())

        cacheMode = cacheEngine
        // An engine already cached, such as one kept by a release in cache mode, is reused rather
        // than replaced.
        if (!FlutterEngineCache.getInstance().contains(ENGINE_NAME)) {
            FlutterEngineCache.getInstance().put(ENGINE_NAME, FlutterEngine(this.context))
        }

        serviceManager = ServiceManager()
        upimeChannel = MethodChannel(getDartExecutor()!!, "upimeMethod")

        initialized = true
        Log.d("BriretixLCSDK", "Initialized with cache mode? $cacheMode")
    }

    open fun getSDKLogDir(): File? {
        return context.getExternalFilesDir("upimelogs")
    }

    /**
     * A null directory skips disk logging; otherwise it is created if needed and registered as a
     * log adapter.
     */
    open fun initLogger(logDir: File?) {
        if (logDir != null) {
            if (!logDir.exists()) {
                logDir.mkdirs()
            }
            this.logDir = logDir
            Logger.addAdapter(SDKDiskLogAdapter(logDir.absolutePath))
        }
    }

    open fun startLessonPlayer(params: MutableMap<String, Any>) {
        // Before Dart reports ready the call is neither sent nor queued.
        if (flutterReady) {
            upimeChannel?.invokeMethod("player", params)
        }
    }

    open fun uploadLesson(params: MutableMap<String, Any>, result: MethodChannel.Result) {
        if (flutterReady) {
            upimeChannel?.invokeMethod("save", params, result)
        }
    }

    open fun startUpime(params: MutableMap<String, Any>) {}

    open fun clearUpime(result: MethodChannel.Result?) {
        Log.d("BriretixLCSDK", "clearUpime. Released ServiceManager")
    }

    /**
     * Forces teardown even in cache mode, then rebuilds with the stored context and the same cache
     * setting.
     */
    open fun resetEngine() {
        release(true)
        init(context, cacheMode)
        Log.w("BriretixLCSDK", "Flutter engine was reset")
    }

    open fun onReady() {
        // Parameters stored by startUpime while Dart was not ready are replayed once and then
        // cleared.
        flutterReady = true

        setupParams?.let {
            startUpime(it)
            setupParams = null
        }
    }

    open fun buildUI(): BriretixFragment {
        // Keeps the cached engine alive when the fragment is destroyed; texture rendering is used
        // when Globals.supportCast() is true.
        return BriretixFragment.withCachedEngine(ENGINE_NAME)
            .renderMode(if (Globals.supportCast()) RenderMode.texture else RenderMode.surface)
            .transparencyMode(TransparencyMode.opaque)
            .destroyEngineWithFragment(false)
            .build()
    }

    open fun addCommandHandler(cb: ServiceCallback) {
        serviceManager?.addCallback(cb)
    }

    open fun removeCommandHandler(cb: ServiceCallback) {
        serviceManager?.removeCallback(cb)
    }

    open fun getDartExecutor(): DartExecutor? {
        return FlutterEngineCache.getInstance()[ENGINE_NAME]?.dartExecutor
    }

    open fun onFlutterMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        Log.d("flutter", "PCMD NATIVE REV <-: Method:$method. Args:${call.arguments}")

        // Map arguments have their message entry forwarded to ServiceManager; every call, map or
        // not, then reaches MessageCenter.
        if (call.arguments is Map<*, *>) {
            val list: List<Any>? = (call.arguments as Map<*, *>)["message"] as List<Any>?
            serviceManager?.handle(method, list)
        }

        MessageCenter.process(method, call.arguments, result)
    }

    fun release(force: Boolean = false) {
        timeoutRequestResultSet.clear()
        // Without force and in cache mode, only pending timeout results are dropped and the engine
        // stays cached.
        if (force || !cacheMode) {
            FlutterEngineCache.getInstance()[ENGINE_NAME]?.destroy()
            FlutterEngineCache.getInstance().remove(ENGINE_NAME)
            upimeChannel = null
            flutterReady = false
            serviceManager?.release()
            serviceManager = null
            // Clearing initialized lets a later init rebuild the engine, channel and
            // ServiceManager.
            initialized = false
            Log.d("BriretixLCSDK", "Flutter engine is released")
        }
    }

    /** 发送请求，并监听消息回调
     * @param request 需要发送的消息
     * @param result 消息回调
     */
    open fun sendRequest(request: Request, result: MethodChannel.Result?) {
        // Timeout-tracked results are registered and their timer started before the call is sent.
        if (result is TimeoutRequestResult) {
            addFlutterResult(result)
            result.startTiming()
        }
        upimeChannel?.invokeMethod(request.method.name, request.parameter, result)
    }

    fun send(message: Message, result: MessageResult) {
        upimeChannel?.invokeMethod(message.method, message.params, result)
    }

    fun addFlutterResult(timeoutRequestResult: TimeoutRequestResult) {
        timeoutRequestResultSet.add(timeoutRequestResult)
    }

    fun removeFlutterResult(timeoutRequestResult: TimeoutRequestResult) {
        timeoutRequestResultSet.remove(timeoutRequestResult)
    }
}
