package cn.briretix.bridge.msg

/**
 * Sent as the insertImage tool (a photo, a gallery picture or a screenshot). The info value is
 * passed through unchanged.
 */
class InsertImageMessage(info : Any, title : String) : Message(
  method = "dealTool",
    params = mapOf(
    "name" to "insertImage",
    "info" to info,
    "title" to title
  )
)
