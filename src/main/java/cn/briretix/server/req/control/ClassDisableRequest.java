package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Disables the given state bits for the whole class: [2021, "", status] (an empty id is everyone).
 */
public class ClassDisableRequest extends ControlRequest {
    private final int status;

    public ClassDisableRequest(int status) {
        this.status = status;
    }

    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        // 2021 disables, and ClassEnableRequest sends 2020 in the same layout.
        buffer.add(2021);
        buffer.add("");
        // Several bits may be combined in one message.
        buffer.add(status);
        return buffer;
    }
}
