/*
 * Subscription key matched on method and optional type; interpreter picks the Message subclass
 * that MessageCenter builds for it.
 */
package cn.briretix.bridge.msg

open class MessageKey @JvmOverloads constructor(
        val method: String,
        val type: Int? = null,
        val interpreter: Class<out Message>? = Message::class.java
) {
    override fun hashCode(): Int {
        // Null and 0 hash alike, but equals still tells them apart, which is allowed because only
        // equal keys need equal hashes.
        val tt = if (type == null || type == 0) 0 else type.hashCode()
        return method.hashCode() + 37 * tt
    }

    override fun equals(other: Any?): Boolean {
        return if (other is MessageKey) {
            // interpreter is left out, so keys that differ only in interpreter are equal.
            this.method == other.method
                    && this.type == other.type
        } else {
            super.equals(other)
        }
    }
}
