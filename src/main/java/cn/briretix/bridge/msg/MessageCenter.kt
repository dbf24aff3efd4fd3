/*
 * Routes incoming method-channel calls to subscribed observers. process visits observers in
 * subscription order, builds a message for each key whose method matches, skips keys whose type
 * differs, parses the message and stops at the first observer that returns true. If none claims
 * the call, it answers success(null). Lifecycle-bound subscriptions are wrapped so they remove
 * themselves on DESTROYED, and interpreter instances are cached per class and cloned for later
 * calls.
 */
package cn.briretix.bridge.msg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.flutter.plugin.common.MethodChannel

object MessageCenter {
    /**
     * Insertion-ordered, so earlier subscribers are offered each call first.
     */
    private val messageSubscriptionsMap: MutableMap<MessageObserver, MutableList<MessageKey>> =
            linkedMapOf()

    /**
     * Holds the first instance built for each interpreter class; later messages of that class are
     * clones of it.
     */
    private val interpreterCache: MutableMap<Class<out Message>, Message> = linkedMapOf()

    internal fun process(method: String, params: Any?, result: MethodChannel.Result) {
        val iterator = messageSubscriptionsMap.iterator()
        var processed = false
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val keys = entry.value
            for (key in keys) {
                if (key.method == method) {
                    val msg = buildMessage(key, params)
                    // A key with a null type accepts every type for its method. msg.type comes
                    // from parseType, which buildMessage runs before this check, while parse runs
                    // after it. Example: a key of type 2001 and a message of type 2003 are
                    // skipped.
                    if (key.type != null && msg.type != key.type) {// 类型不匹配
                        continue
                    }
                    msg.parse()
                    // Returning true means the observer takes over answering result, so no further
                    // keys or observers are tried.
                    processed = entry.key.onMessage(msg, result)
                    if (processed) {
                        println("Observer ${entry.key} processed the result for $msg, stop notifying next observers")
                        break
                    }
                }
            }
            // The inner break only leaves the key loop; this one leaves the observer loop.
            if (processed) {
                break
            }
        }
        // Reached when no key matched or every observer returned false, so the call still gets a
        // reply.
        if (!processed) {
            result.success(null)
        }
    }

    fun subscribe(
            owner: LifecycleOwner,
            observer: MessageObserver,
            vararg keys: MessageKey
    ) {
        // An owner that is already destroyed will not emit DESTROYED again, so the wrapper would
        // never be removed; the subscription is refused instead.
        if (owner.lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return
        }
        // Registered on the owner, the wrapper unsubscribes itself on DESTROYED.
        val wrapper = LifecycleBoundMessageObserver(owner, observer)
        // A new wrapper is made on each call and compared by identity, so subscribing the same
        // observer twice this way yields two separate entries.
        subscribe(wrapper, *keys)
        owner.lifecycle.addObserver(wrapper)
    }

    /**
     * For an existing entry, keys are merged, skipping any already equal by MessageKey.equals.
     * Because equals ignores interpreter, a key that differs only in interpreter is dropped. A new
     * entry keeps duplicates from the vararg as they are.
     */
    fun subscribe(observer: MessageObserver, vararg subscribedKeys: MessageKey) {
        val messageKeys: MutableList<MessageKey>? = messageSubscriptionsMap[observer]
        if (messageKeys == null) {
            messageSubscriptionsMap[observer] = mutableListOf(*subscribedKeys)
        } else {
            for (subscribedKey in subscribedKeys) {
                if (!messageKeys.contains(subscribedKey)) {
                    messageKeys.add(subscribedKey)
                }
            }
        }
    }

    fun unsubscribe(observer: MessageObserver) {
        messageSubscriptionsMap.remove(observer)
    }

    /**
     * A null interpreter falls back to Message. On a cache miss, the new instance is both cached
     * and returned; later calls get clones of it through rebuild.
     */
    private fun buildMessage(msgKey: MessageKey, params: Any?): Message {
        val clazz = msgKey.interpreter ?: Message::class.java
        val cache = interpreterCache[clazz]
        val msg = if (cache != null) {
            cache.rebuild(msgKey.method, params)
        } else {
            // interpreters are created through their public (String, Object) constructor
            clazz.getConstructor(String::class.java, Any::class.java).newInstance(
                    msgKey.method, params
            ).also {
                interpreterCache[clazz] = it
            }

        }
        msg.parseType()
        return msg
    }

    private class LifecycleBoundMessageObserver(
            private val owner: LifecycleOwner,
            private val observer: MessageObserver
    ) : LifecycleEventObserver, MessageObserver {
        /**
         * Removes this wrapper, because the map holds the wrapper rather than the inner observer.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (source.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                unsubscribe(this)
            }
        }

        override fun onMessage(message: Message, result: MethodChannel.Result): Boolean {
            // Covers a dispatch that arrives before the DESTROYED event removes the entry;
            // returning false lets the next observer try.
            if (owner.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                return false
            }
            return observer.onMessage(message, result)
        }
    }
}
