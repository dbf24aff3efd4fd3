/*
 * Builds a "dealTool" insertPpt command that carries the given info and title.
 */
package cn.briretix.bridge.msg

class InsertPptMessage(info : Any, title : String) : Message(
  method = "dealTool",
    params = mapOf(
    "name" to "insertPpt",
    "info" to info,
    "title" to title
  )
)
