/*
 * A fixed "control" message with payload [3004] and sendType 2; it takes no arguments.
 */
package cn.briretix.bridge.msg

class ShowExamMiniIconMessage : Message (
  method = "control",
    params = mapOf(
    "message" to listOf(3004),
    "sendType" to 2
  )
)
