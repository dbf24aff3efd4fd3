/*
 * Sizes a container view and its camera and whiteboard areas to aspect ratios that a subclass
 * supplies, then reports the whiteboard rectangle to Globals. layoutMain fits the container into
 * the screen, fits the camera into the container, then has the subclass lay out the whiteboard at
 * its full ratio. showCamera and hideCamera switch camera visibility and then re-lay out and
 * re-place the whiteboard at the expand or the full ratio. The computed sizes live in fields
 * shared with subclasses; they stay null until layoutMain runs, and audio mode skips the camera
 * steps.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.layout

import android.util.Size
import android.view.View
import cn.briretix.Globals
import cn.briretix.bridge.msg.TopSizeMessage
import com.briretix.plasoliveclassandroidsdk.R
import com.briretix.plasoliveclassandroidsdk.util.Res
import org.apache.log4j.Logger

abstract class ALayoutHandler(var contatiner: View) : ILayoutHandler {
    var logger: Logger = Logger.getLogger(javaClass)
    var mTop = contatiner.findViewById<View>(R.id.fl_top)
    var mFContainer = contatiner.findViewById<View>(R.id.fl_container)
    var mFunctionContatiner: View? = contatiner.findViewById(R.id.cl_function_container)
    /**
     * The abstract initRataion is called while the base class is being constructed, so an override
     * must not rely on subclass instance state.
     */
    protected var mRatio: Ratio = initRataion()
    var mWhiteContainer: View = contatiner.findViewById(R.id.fl_container)!!
    var mCameraContainer: View = contatiner.findViewById(R.id.cl_camera)!!
    protected var mContinerSize: Size? = null
    protected var mWhiteSize: Size? = null
    protected var mCameraSize: Size? = null
    var mScreenSize: Size? = null

    /**
     * Read from Globals.config on first use and then cached for the life of this handler.
     */
    private val audioLazy by lazy {
        Globals.config.isAudio
    }

    protected abstract fun initRataion(): Ratio

    fun isAudio() = audioLazy

    //按给定比例计算区域内可容纳的最大尺寸
    protected fun calcularRationSize(width: Int, height: Int, rationStan: Double): Size {
        // A non-positive ratio throws instead of producing a zero or negative size.
        if (rationStan <= 0) {
            throw RuntimeException("\u5f02\u5e38\u6bd4\u4f8b")
        }
        var tw = width
        var th = height
        val windowRation = width / height.toDouble()
        // Wider than the target ratio keeps the height and trims the width, otherwise keeps the
        // width; e.g. 2000x1000 at 1.6 gives 1600x1000, and 1000x1000 at 1.6 gives 1000x625.
        if (windowRation > rationStan) {
            tw = (height * rationStan).toInt()
        } else {
            th = (width / rationStan).toInt()
        }
        return Size(tw, th)
    }

    /**
     * The order matters: the camera and the whiteboard are both measured inside mContinerSize, so
     * the container must be sized first.
     */
    override fun layoutMain() {
        val mainRation = mRatio.mainRatio

        val width = Res.getScreenWidth(contatiner.context)
        val height = Res.getScreenHeight(contatiner.context)
        mScreenSize = Size(width, height)
        val measuredSize = calcularRationSize(width, height, mainRation)
        mContinerSize = measuredSize
        val layoutParams = contatiner.layoutParams
        mContinerSize?.apply {
            layoutParams.width = this.width
            layoutParams.height = this.height
            contatiner.layoutParams = layoutParams
        }
        layoutCameraContainer(mRatio.cameraRatio)
        layoutWhiteContainer(mRatio.whiteFull, false)
    }

    abstract fun layoutWhiteContainer(rationStan: Double, showCamera: Boolean)


    /**
     * Width-to-height ratios; whiteFull is used while the camera is hidden and whiteExpand while
     * it is shown.
     */
    protected data class Ratio(
        var mainRatio: Double,
        var cameraRatio: Double,
        var whiteFull: Double = 16.0 / 9.0,
        var whiteExpand: Double = 2.0
    )

    /**
     * Takes dp values, converts each to px and passes them to Globals.setWhiteBoard in the order
     * left, top, width, height.
     */
    fun dealLayoutLocation(left: Double, top: Double, width: Double, height: Double) {
        Globals.setWhiteBoard(
            Res.dp2px(contatiner.context, left.toFloat()),
            Res.dp2px(contatiner.context, top.toFloat()),
            Res.dp2px(contatiner.context, width.toFloat()),
            Res.dp2px(contatiner.context, height.toFloat())
        )
    }

    private fun layoutCameraContainer(rationStan: Double) {
        // Does nothing before layoutMain or in audio mode, so mCameraSize stays null.
        if (null != mContinerSize && !isAudio()) {
            val measuredSize = calcularRationSize(mContinerSize!!.width, mContinerSize!!.height, rationStan)
            mCameraSize = measuredSize
            val layoutParams = mCameraContainer.layoutParams
            layoutParams.width = measuredSize.width
            layoutParams.height = measuredSize.height
            mCameraContainer.layoutParams = layoutParams

        }
    }


    override fun showCamera() {
        if (isAudio()) {
            return
        }
        mCameraContainer.visibility = View.VISIBLE
        remeasureWhiteSize(mRatio.whiteExpand, true)
    }

    /**
     * Unlike showCamera this does not check audio mode here, but remeasureWhiteSize returns early
     * in audio mode.
     */
    override fun hideCamera() {
        mCameraContainer.visibility = View.GONE
        remeasureWhiteSize(mRatio.whiteFull, false)
    }


    /**
     * Returns early in audio mode or for a non-positive ratio; otherwise it resizes first and then
     * places the whiteboard using that new size.
     */
    open fun remeasureWhiteSize(ratio: Double, isShowCamera: Boolean) {
        if (isAudio() || ratio <= 0) {
            return
        }
        layoutWhiteContainer(ratio, isShowCamera)
        dealWhiteLocation(isShowCamera)
    }

    /**
     * Empty by default; subclasses override it to report the whiteboard position.
     */
    override fun dealWhiteLocation(isShowCamera: Boolean) {

    }

    protected fun setFlutterTopSize(isShowCamera: Boolean) {
        logger.debug("setFlutterTopSize ${Globals.cameraHeight()}")
        // Sends the camera height from Globals while the camera is shown and 0.0 otherwise.
        if (isShowCamera) {
            TopSizeMessage(Globals.cameraHeight()).send()
        } else {
            TopSizeMessage(0.0).send()
        }
    }


    override fun getWhiteSize() = mWhiteSize

    override fun getCameraSize() = mCameraSize

}
