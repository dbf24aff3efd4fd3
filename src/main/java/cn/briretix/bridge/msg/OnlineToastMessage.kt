/*
 * After base parsing, isEnabled is true only when the second message element is the Int 1.
 */
package cn.briretix.bridge.msg

class OnlineToastMessage(method: String, params: Any?) : CTMessage(method, params) {

  var isEnabled = false

  override fun parse() {
    super.parse()
    isEnabled = (messageList[1] as Int) == 1
  }

}
