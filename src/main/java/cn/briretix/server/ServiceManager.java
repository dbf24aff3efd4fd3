package cn.briretix.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the whiteboard's calls to native (FlutterModule.onFlutterMethodCall): "control" messages go
 * to ControlService's handlers, which tell the added ServiceCallbacks and SubjectManager.
 */
public class ServiceManager {
    public static final String METHOD_CONTROL = "control";

    private final List<ServiceCallback> callbacks = new ArrayList<>();
    private final ControlService controlService = new ControlService(this);

    /**
     * Adding the same callback twice has no effect, so each callback hears a message once.
     */
    public void addCallback(ServiceCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ServiceCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * This returns the live list, not a copy. Handlers loop over it directly, so adding or
     * removing a callback from inside one throws ConcurrentModificationException.
     */
    List<ServiceCallback> getCallbacks() {
        return callbacks;
    }

    public ControlService getControlService() {
        return controlService;
    }

    /** @return whether a handler took the message */
    public boolean handle(String method, List<Object> message) {
        if (METHOD_CONTROL.equals(method)) {
            return controlService.handle(message);
        }
        return false;
    }

    public void release() {
        callbacks.clear();
    }
}
