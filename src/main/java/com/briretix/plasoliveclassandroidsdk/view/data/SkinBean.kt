/*
 * Holds one skin's background image, border, background color, name and type, with value equality
 * based only on the background image and color, compared ignoring case.
 */
package com.briretix.plasoliveclassandroidsdk.view.data

import android.text.TextUtils

class SkinBean(
    val id: Int,
    _bgImg: String,
    _border: String?,
    _bgColor: String,
    _type: String?,
    _name: String?
) {
    var bgImag: String = _bgImg
    var border: String? = _border
    var bgColor: String = _bgColor
    var name: String? = _name
    var type: String? = _type

    companion object {
        const val SKIN_WHITH = "#F5F8FA"
        const val SKIN_BLACK = "#2E3038"
    }


    /**
     * Two SkinBeans are equal when bgImag and bgColor match ignoring case; id, border, name and
     * type are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SkinBean) {
            return TextUtils.equals(other.bgImag.lowercase(), bgImag.lowercase())
                    && TextUtils.equals(other.bgColor.lowercase(), bgColor.lowercase())
        } else {
            return super.equals(other)
        }
    }

    /**
     * Lowercases the same two fields as equals, so equal skins hash alike.
     */
    override fun hashCode(): Int {
        return 31 * bgImag.lowercase().hashCode() + bgColor.lowercase().hashCode()
    }

    fun isWhiteSkin(): Boolean {
        return bgColor == SKIN_WHITH
    }
}
