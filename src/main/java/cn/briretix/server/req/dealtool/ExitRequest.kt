package cn.briretix.server.req.dealtool

import cn.briretix.server.req.DealToolRequest

/**
 * Asks the whiteboard to leave the board, saving it first when save is set.
 */
class ExitRequest : DealToolRequest() {
    /**
     * This is false by default, so a plain exit sends save false.
     */
    var save: Boolean = false

    override val parameter: Any
        get() = linkedMapOf("name" to "exit", "save" to save)
}
