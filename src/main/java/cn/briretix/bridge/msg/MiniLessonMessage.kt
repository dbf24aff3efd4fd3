/*
 * Fills lesson state by type: a draft flag and duration from slots 1 and 2 for CMD_READY_NOTICE,
 * and a duration from slot 1 for CMD_RECORDER_CHANGED. Other types leave the fields untouched.
 */
package cn.briretix.bridge.msg

class MiniLessonMessage(method: String, params: Any?) : CTMessage(method, params) {
    var isDraft = false
    var duration = 0

    override fun parse() {
        super.parse()
        if (params != null) {
            val params = params as List<Any?>
            when (type) {
                CMD_READY_NOTICE -> {
                    // True only when slot 1 is exactly 1; a null slot gives false.
                    isDraft = params[1] as Int? == 1
                    duration = params[2] as Int
                }
                CMD_RECORDER_CHANGED -> {
                    duration = params[1] as Int
                }
            }
        }
        println("MiniLessonMessage parsed")
    }
}
