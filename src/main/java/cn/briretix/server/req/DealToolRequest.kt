package cn.briretix.server.req

/**
 * A whiteboard tool call ("dealTool"); the parameter map names the tool under "name".
 */
abstract class DealToolRequest : Request() {
    /**
     * Subclasses only supply parameter, and the channel method is always dealTool.
     */
    override val method: Method
        get() = Method.dealTool
}
