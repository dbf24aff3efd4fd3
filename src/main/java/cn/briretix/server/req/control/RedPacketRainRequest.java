package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A red-packet rain command as the screen builds it, e.g. [32, 4] (start).
 */
public class RedPacketRainRequest extends ControlRequest {
    private final List<Object> message;

    public RedPacketRainRequest(List<Object> message) {
        this.message = message;
    }

    @Override
    protected List<Object> buildControlMessage() {
        // This is a shallow copy per call, so the caller's own list is never handed on.
        return new ArrayList<>(message);
    }
}
