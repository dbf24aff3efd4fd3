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

    /**
     * Setting the query re-parses it into config before storing it, so config always reflects the
     * latest query string.
     */
    var query: String = ""
        set(value) {
            config.parseQuery(value)
            field = value
        }

    internal var config = LiveClassConfig()
    private val queryUrl: Uri
        get() = Uri.parse("https://www.briretix.cn?${Globals.query}")


    var envFactory: IEnvFactory = EnvFactory()

    /**
     * Each support check tests one bit of liveClassFeatures; for example 0x12 enables video mark
     * (2) and cast (0x10) only.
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
        // Visitors count as listeners as well, so a visitor also passes this check.
        return config.userType == "listener" || isVisitor()
    }

    fun isVisitor(): Boolean {
        return config.userType == "visitor"
    }

    fun isLiveClass(): Boolean {
        // A meeting counts as a live class only when config holds a meeting id.
        return config.meetingId != null
    }

    fun getEndTimeInMillis(): Long? {
        // endTime is in seconds; 1700 becomes 1700000 milliseconds. Null stays null.
        return config.endTime?.times(1000)
    }

    fun getMeetingId(): String? {
        return config.meetingId
    }

    fun parse(query: String): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // Each pair must contain "="; a pair without one throws on s[1]. A repeated key keeps its
        // last value.
        query.split("&").forEach {
            val s = it.split("=")
            map[s[0]] = s[1]
        }
        return map
    }

    fun resetMeetingConfig() {
        config = LiveClassConfig()
    }

    /**
     * The argument is in minutes: 5 adds 300 seconds to endTime. Negative values and a missing
     * endTime leave it unchanged.
     */
    fun delayMeetting(timeMillions: Int) {
        if (timeMillions < 0) return
        config.endTime?.let {
            config.endTime = it + timeMillions * 60
        }
    }

    fun toUser(): User {
        val user = User()
        val uri = Uri.parse(host)
        user.env = uri.host
        user.setAccess_token(token)
        // The name from config takes precedence; the global userName is the fallback.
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

    // The class screen's layout (FlutterUpimeActivity): whether the camera strip shows, and the
    // whiteboard's place in px and its size in dp (the whiteboard's own coordinates, 16:9 of its
    // width; the camera strip takes 1/9 of that height when it shows).
    private var cameraVisible = false
    private var whiteBoard = doubleArrayOf(0.0, 0.0, 0.0, 0.0)
    private var whiteBoardDpWidth = 0.0

    /** Set by the host before the class starts; its keys go into the whiteboard's start params. */
    var upimeConfig: UpimeConfig? = null
    var hideOtherClient = false

    fun isCameraVisible(): Boolean = cameraVisible

    fun setCameraVisible(visible: Boolean) {
        cameraVisible = visible
    }

    fun setWhiteBoard(left: Int, top: Int, width: Int, height: Int) {
        whiteBoard = doubleArrayOf(left.toDouble(), top.toDouble(), width.toDouble(), height.toDouble())
        whiteBoardDpWidth = width / android.content.res.Resources.getSystem().displayMetrics.density.toDouble()
    }

    fun getLeft(): Double = whiteBoard[0]

    fun getTop(): Double = whiteBoard[1]

    fun getWhiteBoardWidth(): Double = whiteBoard[2]

    fun getWhiteBoardHeight(): Double = whiteBoard[3]

    fun flutterWidth(): Double = whiteBoardDpWidth

    fun flutterHeight(): Double = whiteBoardDpWidth * 9.0 / 16.0

    fun flutterDimensionRatio(): Double = 16.0 / 9.0

    fun cameraHeight(): Double = flutterHeight() / 9.0

    /** The whiteboard's width / height, null until the screen has laid it out. */
    fun dimension(): Double? = if (whiteBoardDpWidth > 0) flutterDimensionRatio() else null

    fun supportCloudDiskType(): Int = if (supportCustomResourceCenter) 1 else 0

    fun runOnUiThread(runnable: Runnable) {
        // Already on the main thread, the runnable runs at once; otherwise it is posted to a
        // main-looper handler created on first use.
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
