/*
 * Carries a header height. The secondary constructor builds a "control" message whose payload is
 * [37, height], and parse() reads the height back from the second element.
 */
package cn.briretix.bridge.msg

class HeadVisibilityMessage(method: String, params: Any?): CTMessage(method, params) {
    var headHeight = 0.0

    // 37: 设置头部高度
    constructor(height: Double) : this(
        "control",
        mutableMapOf<String, Any>().apply {
            put("message", listOf(37, height))
        }
    ) {
        headHeight = height
    }

    override fun parse() {
        super.parse()
        // Casting to Number accepts both integer and decimal payloads, so 64 becomes 64.0.
        headHeight = (messageList[1] as Number).toDouble()
    }
}
