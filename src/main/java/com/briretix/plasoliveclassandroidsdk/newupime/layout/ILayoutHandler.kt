/*
 * Contract for sizing the main, camera and whiteboard areas and for toggling the camera.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.layout

import android.util.Size

interface ILayoutHandler {
    fun layoutMain()

    fun hideCamera()

    fun getWhiteSize(): Size?

    fun getCameraSize(): Size?

    fun showCamera()

    fun dealWhiteLocation(isShowCamera: Boolean)

}
