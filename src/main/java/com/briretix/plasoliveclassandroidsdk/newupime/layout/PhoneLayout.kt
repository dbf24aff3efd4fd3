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
        super.layoutMain()
        // The function container is sized from the whiteboard size set by the parent layout, so
        // this must run after super.layoutMain().
        layoutFunctionSize()
    }

    /**
     * 让功能区的宽高与白板一致
     */
    private fun layoutFunctionSize(){
        getMWhiteSize()?.let {
            var whiteSize: Size = it

            var fc = getMFunctionContatiner()
            var params = fc!!.getLayoutParams()
            params.width = whiteSize.width
            params.height = whiteSize.height
            getMFunctionContatiner()?.setLayoutParams(params)
        }
    }

    override fun remeasureWhiteSize(ratio: Double, isShowCamera: Boolean) {
        super.remeasureWhiteSize(ratio, isShowCamera)
        // The whiteboard size has just changed, so the function container is resized again to keep
        // both areas the same size.
        layoutFunctionSize()
    }

    override fun layoutWhiteContainer(
        ratation: Double,
        showCamera: Boolean
    ) {
        // A negative ratio or an unknown container size leaves the current whiteboard layout
        // unchanged.
        if(ratation < 0||getMContinerSize() == null){
            return
        }
        var width = getMContinerSize()!!.width
        var height = getMContinerSize()!!.height
        // The camera strip's height is taken off only when this is not audio, the camera size is
        // known and the camera is shown. Otherwise the whiteboard can use the full container
        // height.
        if(!isAudio() && getMCameraSize() != null && showCamera){
            height -= getMCameraSize()!!.height
        }
        var size = calcularRationSize(width, height, ratation)
        setMWhiteSize(size)
        var params = getMWhiteContainer().getLayoutParams()
        params.width = size!!.width
        params.height = size.height
        getMWhiteContainer().setLayoutParams(params)
    }


    override fun dealWhiteLocation(isShowCamera: Boolean) {
        super.dealWhiteLocation(isShowCamera)
        // Sizes are read when the posted runnable runs, not when it is posted. If any size is
        // still missing, nothing is reported.
        getMWhiteContainer()?.let { element -> element.post(object:Runnable{
            override fun run() {
                if(getMContinerSize() == null || getMWhiteSize() == null || getMScreenSize() == null){
                    getLogger().error("null exception")
                    return
                }
                var whiteSize = getMWhiteSize()!!
                val context: Context = element.context
                val topContainerWidth = getMScreenSize()!!.width
                val topContainerHeight = getMScreenSize()!!.height

                // Left takes half the spare width, which centres the board horizontally. Top takes
                // all the spare height, which puts the board at the bottom. For example, with a
                // screen 1080 px wide and a board 1000 px wide, 80 px is converted to dp and then
                // halved.
                var left: Int = Res.pxTodp(context, topContainerWidth - whiteSize.width) / 2
                var top: Int = Res.pxTodp(context, topContainerHeight - whiteSize.height)
                var width: Double = Res.pxTodp(context, whiteSize.width).toDouble()
                var height: Double = Res.pxTodp(context, whiteSize.height).toDouble()
                getLogger().info("left:$left,top:$top,width:$width,height:$height")
                dealLayoutLocation(left, top, width, height)
            }
        }) }
    }


}
