/*
 * Builds the 1018 message from the on/off flag and the interval.
 */
package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/** Patrol on / off with its interval: [1018, 1 | 0, interval in ms]. */
public class ShiftRequest extends ControlRequest {
    public static final int CODE = 1018;
    private final boolean open;
    private final long interval;

    public ShiftRequest(boolean open, long interval) {
        this.open = open;
        this.interval = interval;
    }

    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        buffer.add(CODE);
        // The flag is sent as the int 1 or 0, not as a boolean.
        buffer.add(open ? 1 : 0);
        // The interval is added as a Long, not narrowed to an int.
        buffer.add(interval);
        return buffer;
    }
}
