/*
 * Supplies a meeting query; getExtFilename returns null unless an implementer overrides it.
 */
package cn.briretix.bridge

interface InfoCallback {
    val meetingQuery: String?

    fun getExtFilename(info: Any): String? {
        return null
    }
}
