/*
 * Holds board configuration options and copies them into a caller-supplied map through
 * addConfigToMap. The files and teachToolTypes fields are bit masks built from the companion
 * constants and the TeacherToolType values. The boolean options are always written to the map,
 * while configKey and teachToolTypes are added only when they are set.
 */
package cn.briretix.upime

open class UpimeConfig {

    /** 支持的打开文件类型, 默认只开启白板文件类型 */
    var files = FILES
    /**
     * True when the FILES bit (0x01) is set; for example, files = 0x03 gives true and 0x02 gives
     * false.
     */
    fun supportFiles() = ((files and FILES) != 0)

    /** 支持保存草稿 */
    var supportDraft = true

    /** 支持撤销 */
    var supportUndo = false

    /** 配置 key */
    var keyForColor: String? = null

    /** 老师端初始化新小白板*/
    var useNewSmallBoard = false

    /**
     * OR of TeacherToolType values, for example TRIANGLE | RECT = 0x0003; at the default 0, no
     * mask is sent.
     */
    var teachToolTypes = 0

    /** 开启交互功能 */
    var enableInteractPpt = false

    // 工具箱配置项
    enum class ToolBoxItem(val value: Int) {
        /** 课堂测试 */
        CLASS_TEST(0x01),
        /** 计时/计数器 */
        TIMER_COUNT(0x02),
        /** 小白板 */
        SMALL_BOARD(0x04),
        /** 红包 */
        RED_PACKET(0x08),
        /** 浏览器 */
        BROWSER(0x10),
        /** 答题器 */
        RESPONDER(0x20),
        /** 抽人 */
        DICE(0x40),

        /** 全部 */
        ALL(0x7F)
    }

    /**
     * Overwrites any existing entries with the same keys and never removes other entries from the
     * map.
     */
    fun addConfigToMap(map: MutableMap<String, Any>) {
        map["files"] = files

        keyForColor?.let {
            map["configKey"] = it
        }

        // Only positive masks are written, so the key is left out at the default 0.
        if (teachToolTypes > 0) {
            map["teachToolTypes"] = teachToolTypes
        }

        map["supportDraft"] = supportDraft
        map["supportUndo"] = supportUndo
        map["enableInteractPpt"] = enableInteractPpt
        // The map key is spelled useNewSmallboard, so renaming the property does not change what
        // is sent.
        map["useNewSmallboard"] = useNewSmallBoard
    }

    var openFileMode: Int? = null
    companion object {
        /** 只开启白板文件类型 */
        const val FILES = 0x01

        /** 以图片方式打开文件 */
        const val OPEN_FILE_MODE_IMAGE = 0

        /** 以窗口方式打开文件 */
        const val OPEN_FILE_MODE_WINDOW = 1

        /** 可选择打开方式 */
        const val OPEN_FILE_MODE_SELECTABLE = 2
    }

    /**
     * Each shape is a single bit; All (0x007F) is the OR of the seven bits from 0x0001 to 0x0040.
     */
    enum class TeacherToolType(val value: Int) {
        PureUpimeTeachToolTypeTRIANGLE( 0x0001),
        PureUpimeTeachToolTypeRECT( 0x0002),
        PureUpimeTeachToolTypeELLIPSE( 0x0004),
        PureUpimeTeachToolTypeLINE(0x0008),
        PureUpimeTeachToolTypeDASHEDLINE( 0x0010),
        PureUpimeTeachToolTypeSQUARE(0x0020),
        PureUpimeTeachToolTypeCIRCLE( 0x0040),
        PureUpimeTeachToolTypeAll( 0x007F)
    }

}
