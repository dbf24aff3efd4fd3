/*
 * Reads a charging status and level from slots 1 and 2 of the params list.
 */
package cn.briretix.bridge.msg

class ToolBarPowerMessage(method: String, params: Any?) : CTMessage(method, params) {
    var status = 2
    var level = 1

    override fun parse() {
        super.parse()
        status = (params as List<*>)[1] as Int
        level = (params as List<*>)[2] as Int
    }

    /**
     * Tests the bit with value 2: status 2 or 3 gives true and 1 gives false, so the default of 2
     * counts as enabled.
     */
    val isToolbarEnable: Boolean
        get() = (status and 2) == 2
}
