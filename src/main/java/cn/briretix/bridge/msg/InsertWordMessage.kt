/*
 * Builds a "dealTool" insertWord command that carries the given info and title.
 */
package cn.briretix.bridge.msg

class InsertWordMessage(info : Any, title : String) : Message(
  method = "dealTool",
    params = mapOf(
    "name" to "insertWord",
    "info" to info,
    "title" to title
  )
)
