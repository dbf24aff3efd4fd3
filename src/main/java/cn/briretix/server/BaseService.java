package cn.briretix.server;

import android.util.Log;

import cn.briretix.server.handler.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the messages of one channel method: each message is a list whose first element is its
 * code, and goes to the handler registered for that code.
 */
public abstract class BaseService {
    private final ServiceManager manager;
    private final Map<Integer, BaseHandler> handlers = new HashMap<>();

    protected BaseService(ServiceManager manager) {
        this.manager = manager;
    }

    public void register(BaseHandler handler, int... codes) {
        for (int code : codes) {
            // A code registered twice keeps the last handler.
            handlers.put(code, handler);
        }
    }

    /** The listeners to tell, copied so one may remove itself while being told. */
    public List<ServiceCallback> getCallbacks() {
        return new ArrayList<>(manager.getCallbacks());
    }

    /** @return whether a handler took the message */
    public boolean handle(List<Object> message) {
        if (message == null || message.isEmpty() || !(message.get(0) instanceof Number)) {
            return false;
        }
        // intValue truncates, so a code sent as 2011.0 still finds handler 2011.
        BaseHandler handler = handlers.get(((Number) message.get(0)).intValue());
        if (handler == null) {
            return false;
        }
        // A handler's runtime error is logged, and the message still counts as taken: handle
        // returns true.
        try {
            handler.handle(message);
        } catch (RuntimeException e) {
            Log.e("ServiceManager", "bad message " + message, e);
        }
        return true;
    }
}
