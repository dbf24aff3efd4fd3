/*
 * Builds a "dealTool" insertExcel command that carries the given info and title.
 */
package cn.briretix.bridge.msg

class InsertExcelMessage(info : Any, title : String) : Message(
  method = "dealTool",
    params = mapOf(
    "name" to "insertExcel",
    "info" to info,
    "title" to title
  )
)
