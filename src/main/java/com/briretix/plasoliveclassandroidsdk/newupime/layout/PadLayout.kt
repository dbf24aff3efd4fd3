/*
 * Pad variant of the layout handler: a 16:10 container with a fixed camera ratio. It also sets the
 * function container's height after every main layout and every camera toggle. It reports the
 * whiteboard position only after a posted callback, once the views have laid out.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.layout

import android.util.Size
import android.view.View
import com.briretix.plasoliveclassandroidsdk.util.Res

class PadLayout(container: View) : ALayoutHandler(container) {

    companion object {
        val CAMERA_RATATION = 12.444444444444443
        val MAIN_RATATION = 16.0 / 10.0
    }

    override fun initRataion() = Ratio(MAIN_RATATION, CAMERA_RATATION)


    override fun layoutMain() {
        super.layoutMain()
        // Matches the whiteFull whiteboard layout done by super, which assumes the camera is
        // hidden.
        layoutFunctionSize(false)
    }


    /**
     * In audio mode the height is the whole container. Otherwise it is the container minus the
     * camera when the camera is shown; e.g. a 1000px container with a 128px camera leaves 872px.
     * Nothing changes while mCameraSize is null.
     */
    private fun layoutFunctionSize(showCamera: Boolean) {
        if (isAudio()) {
            mContinerSize?.also {
                val layoutParams = mFunctionContatiner!!.layoutParams
                layoutParams.height = it.height
                mFunctionContatiner?.layoutParams = layoutParams
            }
        } else {
            mCameraSize?.also {
                val layoutParams = mFunctionContatiner!!.layoutParams
                layoutParams.height = if (showCamera) {
                    mContinerSize!!.height - it.height
                } else {
                    mContinerSize!!.height
                }
                mFunctionContatiner?.layoutParams = layoutParams
            }
        }
    }


    override fun remeasureWhiteSize(ratio: Double, isShowCamera: Boolean) {
        super.remeasureWhiteSize(ratio, isShowCamera)
        // Runs after the base re-layout so the function height follows the new camera state.
        layoutFunctionSize(isShowCamera)
    }

    override fun layoutWhiteContainer(ratation: Double, showCamera: Boolean) {
        // A negative ratio, or a call made before layoutMain, leaves the whiteboard untouched.
        if (ratation < 0 || mContinerSize == null) {
            return
        }
        val size = calcularRationSize(mContinerSize!!.width, mContinerSize!!.height, ratation)
        mWhiteSize = size
        //获取白板可用大小
        val layoutParams = mWhiteContainer.layoutParams
        layoutParams.width = size.width
        layoutParams.height = size.height
        mWhiteContainer.layoutParams = layoutParams
    }


    override fun dealWhiteLocation(isShowCamera: Boolean) {
        super.dealWhiteLocation(isShowCamera)
        mWhiteContainer?.also { white ->
            white.post {
                if (null != mContinerSize && mWhiteSize != null && mScreenSize != null) {
                    mWhiteSize!!.apply {
                        val context = white.context
                        val mWhiteWidth = mScreenSize!!.width
                        val mWhiteHeight = mScreenSize!!.height
                        // The gaps are measured against the screen; e.g. on a 2000x1200 screen a
                        // 1600x1000 whiteboard gives left = dp(400)/2 and top = dp(200).
                        val width = Res.pxTodp(context, mWhiteWidth - this.width)
                        val left = width / 2
                        val height = Res.pxTodp(context, mWhiteHeight - this.height)
                        val mWhiteDpWidth = Res.pxTodp(context, this.width).toDouble()
                        val mWhiteDpHeight = Res.pxTodp(context, this.height).toDouble()
                        val top = height
                        logger.info("left:${left},top:${top},width:${mWhiteDpWidth},height:$mWhiteDpHeight")
                        dealLayoutLocation(left.toDouble(), top.toDouble(), mWhiteDpWidth, mWhiteDpHeight)
                    }
                }
            }
        }
    }


}
