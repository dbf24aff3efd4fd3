/*
 * Holds the SDK's process-wide state in one object: the host app stores listeners, providers,
 * token, server host and the class query here, and other code reads them back. Setting query
 * parses it into config, and the role, meeting and end-time getters read config. Those getters
 * therefore answer only after query is set, and again after resetMeetingConfig. The whiteboard's
 * screen place, stored by setWhiteBoard, drives the board's logical height, ratio, dimension and
 * camera strip.
 */
package cn.briretix

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cn.briretix.bridge.EnvFactory
import cn.briretix.bridge.IEnvFactory
import cn.briretix.data.LiveClassConfig
import cn.briretix.data.User
import cn.briretix.upime.ILessonProvider
import cn.briretix.upime.ILiveClassListener
import cn.briretix.upime.IMiniLessonListener
import cn.briretix.upime.IResourceProvider
import cn.briretix.upime.UpimeBoard
import cn.briretix.upime.UpimeConfig
import com.google.gson.Gson
import com.briretix.plasoliveclassandroidsdk.util.CommUtil
import java.lang.ref.WeakReference

object Globals {
    const val TAG = "BriretixLCSDK"
    const val DEBUG = false
    var isInsertingLocalPPTSupported = true

    var handler: Handler? = null

    var context: Context? = null

    var liveClassListener: ILiveClassListener? = null

    var miniLessonListener: IMiniLessonListener? = null
    var resourceProvider: IResourceProvider? = null
    var lessonProvider: ILessonProvider? = null

    val GSON: Gson = Gson()
    var murl: String? = null

    // the setting briretix.liveclass.host points the SDK at another server (the coded one is the default)
    var host: String = System.getProperty("briretix.liveclass.host", "https://www.briretix.cn")

    var isPad = false
    var users: List<User>? = null

    var currentUpimeBoard: WeakReference<UpimeBoard>? = null
    var userName: String? = null
    var token: String? = null
    var isOneClass = false
    var liveClassFeatures = 0

    // control resource center ui
    var supportCustomResourceCenter = false
    var inviteCode: String? = null

    var query: String = ""
        set(value) {
            // config parses the new value before the field is stored, so if parseQuery throws,
            // query keeps its previous string.
            config.parseQuery(value)
            field = value
        }

    internal var config = LiveClassConfig()
    private val queryUrl: Uri
        get() = Uri.parse("https://www.briretix.cn?${Globals.query}")


    var envFactory: IEnvFactory = EnvFactory()

    // set by the host app: the board's features, and whether the other clients' cursors are hidden
    var upimeConfig: UpimeConfig? = null
    var hideOtherClient = false

    fun supportCloudDiskType(): Boolean = supportCustomResourceCenter

    // The whiteboard's place on screen in px (set by the layout handler), and its size in the
    // board's own units: 1280 wide (the Dart board's standard width), the height following the
    // place's ratio (720 until a place is set); the camera strip takes the top ninth.
    private var boardLeft = 0.0
    private var boardTop = 0.0
    private var boardWidth = 0.0
    private var boardHeight = 0.0
    private var cameraVisible = false

    fun setWhiteBoard(left: Number, top: Number, width: Number, height: Number) {
        boardLeft = left.toDouble()
        boardTop = top.toDouble()
        boardWidth = width.toDouble()
        boardHeight = height.toDouble()
    }

    fun getLeft(): Double = boardLeft

    fun getTop(): Double = boardTop

    fun getWhiteBoardWidth(): Double = boardWidth

    fun getWhiteBoardHeight(): Double = boardHeight

    fun isCameraVisible(): Boolean = cameraVisible

    fun setCameraVisible(visible: Boolean) {
        cameraVisible = visible
    }

    fun flutterWidth(): Double = 1280.0

    /**
     * The height keeps the place's aspect at 1280 wide: a 1920x1080 place gives 1280*1080/1920 =
     * 720, and a 1600x1200 place gives 960. A zero or negative side falls back to 720.
     */
    fun flutterHeight(): Double =
        if (boardWidth > 0 && boardHeight > 0) flutterWidth() * boardHeight / boardWidth else 720.0

    fun flutterDimensionRatio(): Double = flutterWidth() / flutterHeight()

    /** The board's [width, height] in its units; null until its place is set. */
    fun dimension(): List<Double>? =
        if (boardWidth > 0 && boardHeight > 0) listOf(flutterWidth(), flutterHeight()) else null

    /**
     * At the default height of 720 the camera strip is 80 units tall.
     */
    fun cameraHeight(): Double = flutterHeight() / 9.0

    /**
     * Each feature is one bit of liveClassFeatures, tested as (features and bit) != 0: 2 video
     * mark, 4 small board, 8 red packet, 0x10 cast, then 0x20 and 0x40. For example, 0x12 enables
     * only video mark and cast.
     */
    fun supportVideoMark(): Boolean = liveClassFeatures and 2 != 0

    fun supportCast(): Boolean = liveClassFeatures and 0x10 != 0

    fun supportRedPacket(): Boolean = liveClassFeatures and 8 != 0

    fun supportSmallBoard(): Boolean = liveClassFeatures and 4 != 0

    fun supportQiangDaQi(): Boolean = liveClassFeatures and 0x20 != 0

    fun supportTouzi(): Boolean = liveClassFeatures and 0x40 != 0

    val isAudio: Boolean
        get() = config.isAudio

    val isVideo: Boolean
        get() = config.isVideo

    fun isSpeaker(): Boolean {
        return config.userType == "speaker"
    }

    fun isListener(): Boolean {
        // Visitors count as listeners too. Matches are exact, so a null or differently cased
        // userType makes all three role checks false.
        return config.userType == "listener" || isVisitor()
    }

    fun isVisitor(): Boolean {
        return config.userType == "visitor"
    }

    fun isLiveClass(): Boolean {
        return config.meetingId != null
    }

    fun getEndTimeInMillis(): Long? {
        // endTime is held in seconds and scaled to milliseconds here; the result is null while no
        // end time is configured.
        return config.endTime?.times(1000)
    }

    fun getMeetingId(): String? {
        return config.meetingId
    }

    fun parse(query: String): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        query.split("&").forEach {
            val s = it.split("=")
            // Each &-separated part must contain "=", or s[1] throws. "a=b=c" stores only "b",
            // values stay URL-encoded, and a repeated key keeps its last value.
            map[s[0]] = s[1]
        }
        return map
    }

    fun resetMeetingConfig() {
        // Only config is replaced; the query string stays as it was until query is set again.
        config = LiveClassConfig()
    }

    fun delayMeetting(minutes: Int) {
        if (minutes < 0) return
        // Extends the end time in seconds, so 10 minutes adds 600. Negative minutes and a missing
        // end time leave it unchanged.
        config.endTime?.let {
            config.endTime = it + minutes * 60
        }
    }

    fun toUser(): User {
        val user = User()
        val uri = Uri.parse(host)
        user.env = uri.host
        user.setAccess_token(token)
        user.name = config.userName ?: userName
        user.setLoginName(config.loginName)
        user.setOnline(1)
        user.setRole(config.userType)
        return user
    }

    fun isPad(context: Context): Boolean = CommUtil.isPad(context)

    fun getUserType(): String? = config.userType

    fun getOnlineMode(): Int = config.onlineMode

    fun getVideoDimension(): String? = config.videoDimension

    fun runOnUiThread(runnable: Runnable) {
        // On the main thread the runnable runs at once; from any other thread it is posted to the
        // main looper through a handler made on first need, and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler?.post(runnable)
        }
    }
}
