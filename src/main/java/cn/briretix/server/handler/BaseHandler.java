/*
 * Base of the control-message handlers. Each message is a List with the code at 0, and subclasses
 * read the rest with the typed helpers after calling handle here, which logs the message under the
 * concrete class's name.
 */
package cn.briretix.server.handler;

import android.util.Log;

import cn.briretix.server.BaseService;

import java.util.List;

/** Handles the messages of the codes it is registered for in its service. */
public class BaseHandler {
    protected final BaseService service;

    public BaseHandler(BaseService service) {
        this.service = service;
    }

    public void handle(List<Object> msg) {
        Log.d("BaseHandler", getClass().getSimpleName() + " " + msg);
    }

    /**
     * Takes any Number the channel delivers (Integer, Long, Double) and truncates it with
     * intValue; a null or missing element throws.
     */
    protected static int intAt(List<Object> msg, int index) {
        return ((Number) msg.get(index)).intValue();
    }

    protected static boolean boolAt(List<Object> msg, int index) {
        Object value = msg.get(index);
        // Takes a Boolean or a number, so 1 gives true and 0 gives false.
        return value instanceof Boolean ? (Boolean) value : ((Number) value).intValue() != 0;
    }

    protected static String stringAt(List<Object> msg, int index) {
        // An index past the end gives null instead of throwing, and non-strings are converted, so
        // 5 gives "5".
        Object value = index < msg.size() ? msg.get(index) : null;
        return value == null ? null : String.valueOf(value);
    }
}
