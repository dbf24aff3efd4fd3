package cn.briretix.bridge.msg

/**
 * A "control" message from the whiteboard ({"message": [type, ...], "sendType": n}); parseType
 * takes out the "message" list, which becomes params (and messageList), and its first element, the
 * type.
 */
open class CTMessage(method: String, params: Any?) : Message(method, params) {
    var messageList: List<Any?> = emptyList()

    override fun parseType() {
        super.parseType()
        val p = params
        @Suppress("UNCHECKED_CAST")
        messageList = when (p) {
            is Map<*, *> -> p["message"] as? List<Any?> ?: emptyList()
            is List<*> -> p as List<Any?>
            else -> emptyList()
        }
        // After this, params is always a list, empty when there is no "message" list.
        params = messageList
        // A missing or non-numeric first element leaves type null. E.g. {"message": [3, "a"]}
        // gives type 3.
        type = (messageList.firstOrNull() as? Number)?.toInt()
    }
}
