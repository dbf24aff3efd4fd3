package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the given state bits for the whole class: [2020, "", status] (an empty id is everyone).
 */
public class ClassEnableRequest extends ControlRequest {
    private final int status;

    public ClassEnableRequest(int status) {
        this.status = status;
    }

    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        // 2020 enables, and ClassDisableRequest sends 2021 in the same layout.
        buffer.add(2020);
        buffer.add("");
        // Several bits may be combined in one message.
        buffer.add(status);
        return buffer;
    }
}
