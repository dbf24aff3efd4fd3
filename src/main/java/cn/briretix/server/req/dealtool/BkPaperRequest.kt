package cn.briretix.server.req.dealtool

import cn.briretix.server.req.DealToolRequest

/**
 * Sets the whiteboard paper: background image, border image and background colour.
 */
class BkPaperRequest(private val bgImage: String, private val border: String?, private val bgColor: String) : DealToolRequest() {

    /**
     * border may be null and is still put in the map. linkedMapOf keeps key order.
     */
    override val parameter: Any
        get() = linkedMapOf("name" to "setBkPaper", "bgImage" to bgImage, "border" to border, "bgColor" to bgColor)
}
