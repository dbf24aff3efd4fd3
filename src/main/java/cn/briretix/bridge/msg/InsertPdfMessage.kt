/*
 * Builds a "dealTool" insertPdf command that carries the given info and title.
 */
package cn.briretix.bridge.msg

class InsertPdfMessage(info : Any, title : String) : Message(
  method = "dealTool",
    params = mapOf(
    "name" to "insertPdf",
    "info" to info,
    "title" to title
  )
)
