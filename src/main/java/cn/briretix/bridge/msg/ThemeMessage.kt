/*
 * Parses background-paper notices into background and border settings and maps them to a SkinBean
 * through SkinHelper.findSkin. Fields are filled only when type is CMD_BK_PAPER_NOTICE, and
 * getMatchedSkin returns null until both bgImage and bgColor are set.
 */
package cn.briretix.bridge.msg

import com.briretix.plasoliveclassandroidsdk.skin.SkinHelper
import com.briretix.plasoliveclassandroidsdk.view.data.SkinBean

class ThemeMessage(method: String, params: Any?) : CTMessage(method, params) {
    var bgType: Int? = null

    var bgImage: String? = null

    var borderType: Int? = null

    var borderImage: String? = null

    var bgColor: String? = null
    override fun parse() {
        super.parse()
        if (params != null && type == CMD_BK_PAPER_NOTICE) {
            val params = params as List<Any?>
            // Needs at least six entries; indices 1 to 5 map in order to the five fields, and a
            // wrong element type throws.
            bgType = params[1] as Int?
            bgImage = params[2] as String?
            borderType = params[3] as Int?
            borderImage = params[4] as String?
            bgColor = params[5] as String?
        }
    }

    fun isValid(): Boolean {
        return bgImage != null && bgColor != null
    }

    fun getMatchedSkin(): SkinBean? {
        return if (isValid()) {
            // A null borderImage is replaced with an empty string; isValid has already made sure
            // bgImage and bgColor are non-null.
            SkinHelper.findSkin(bgImage, borderImage ?: "", bgColor)
        } else {
            null
        }
    }
}
