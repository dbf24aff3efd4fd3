/*
 * Sends a single execution-state code to the server as [3000, state].
 */
package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

public class ExecStateRequest extends ControlRequest {
    private static final int CMD = 3000;

    /**
     * These are possible state values for the constructor, such as 0x15 after a local picture
     * finishes.
     */
    public static final int LOCAL_PIC_FINISH = 0x15;
    public static final int LOCAL_FILE_FINISH = 0x16;

    private int state;

    public ExecStateRequest(int state) {
        this.state = state;
        setSendType(INNER);
    }


    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        buffer.add(CMD);
        buffer.add(state);
        return buffer;
    }
}
