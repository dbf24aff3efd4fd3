/*
 * Sizes and positions the whiteboard for the phone layout on top of ALayoutHandler.
 * layoutWhiteContainer fits the whiteboard into the container and stores the result in mWhiteSize.
 * When cameras are shown, the camera strip height is taken off first. layoutMain and
 * remeasureWhiteSize then copy that size onto the function container so both areas match.
 * dealWhiteLocation later reports the whiteboard's position and size in dp, centered horizontally
 * and pushed to the bottom of the screen.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.layout

import android.content.Context
import android.util.Size
import android.view.View
import com.briretix.plasoliveclassandroidsdk.util.Res

class PhoneLayout(container: View): ALayoutHandler(container) {

    companion object {
        val MAIN_RATATION = 16.0 / 9.0
        val CAMERA_RATATION = 12.444444444444443
    }

    override fun initRataion(): Ratio {
        return Ratio(MAIN_RATATION, CAMERA_RATATION, 16.0/9.0, 2.0)
    }

    override fun layoutMain() {
        // Runs after the base layout so the function container takes whatever white size is
        // current at that point.
        super.layoutMain()
        layoutFunctionSize()
    }

    /**
     * 让功能区的宽高与白板一致
     */
    private fun layoutFunctionSize(){
        // Does nothing until a white size exists; once one does, mFunctionContatiner has to be set
        // or the !! below throws.
        mWhiteSize?.let {
            var whiteSize: Size = it

            var fc = mFunctionContatiner
            var params = fc!!.getLayoutParams()
            params.width = whiteSize.width
            params.height = whiteSize.height
            mFunctionContatiner?.setLayoutParams(params)
        }
    }

    override fun remeasureWhiteSize(ratio: Double, isShowCamera: Boolean) {
        super.remeasureWhiteSize(ratio, isShowCamera)
        layoutFunctionSize()
    }

    override fun layoutWhiteContainer(
        ratation: Double,
        showCamera: Boolean
    ) {
        // A negative ratio or an unknown container size returns early, leaving the previous
        // mWhiteSize and container size unchanged.
        if(ratation < 0||mContinerSize == null){
            return
        }
        var width = mContinerSize!!.width
        var height = mContinerSize!!.height
        // The camera strip height is subtracted only in video mode, with a known camera size and
        // cameras shown: a 1080 high container with a 200 high strip leaves 880 to fit into.
        if(!isAudio() && mCameraSize != null && showCamera){
            height -= mCameraSize!!.height
        }
        var size = calcularRationSize(width, height, ratation)
        mWhiteSize = size
        var params = mWhiteContainer.getLayoutParams()
        params.width = size!!.width
        params.height = size.height
        mWhiteContainer.setLayoutParams(params)
    }


    override fun dealWhiteLocation(isShowCamera: Boolean) {
        super.dealWhiteLocation(isShowCamera)
        // Deferred with post so the calculation runs from the view's message queue after this call
        // returns, not inside it.
        mWhiteContainer?.let { element -> element.post(object:Runnable{
            override fun run() {
                if(mContinerSize == null || mWhiteSize == null || mScreenSize == null){
                    logger.error("null exception")
                    return
                }
                var whiteSize = mWhiteSize!!
                val context: Context = element.context
                val topContainerWidth = mScreenSize!!.width
                val topContainerHeight = mScreenSize!!.height

                // Halving the width gap centers the whiteboard; top takes the whole height gap, so
                // it sits against the bottom of the screen. The halving is integer division, so an
                // odd dp gap drops one.
                var left: Int = Res.pxTodp(context, topContainerWidth - whiteSize.width) / 2
                var top: Int = Res.pxTodp(context, topContainerHeight - whiteSize.height)
                var width: Double = Res.pxTodp(context, whiteSize.width).toDouble()
                var height: Double = Res.pxTodp(context, whiteSize.height).toDouble()
                logger.info("left:$left,top:$top,width:$width,height:$height")
                dealLayoutLocation(left.toDouble(), top.toDouble(), width, height)
            }
        }) }
    }


}
