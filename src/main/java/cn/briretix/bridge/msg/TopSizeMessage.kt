/*
 * Builds a "dealTool" setTopSize command whose topSize entry is the given height.
 */
package cn.briretix.bridge.msg

class TopSizeMessage(height: Double) : Message(
  method = "dealTool",
    params = mapOf(
    "name" to "setTopSize",
    "topSize" to height
  )
)
