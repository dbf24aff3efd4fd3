package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A control message that is only its code, e.g. [8] (end of class).
 */
public class NoParametersMessageRequest extends ControlRequest {
    private final int code;

    public NoParametersMessageRequest(int code) {
        this.code = code;
    }

    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        // The message is only [code], and nothing checks what the code is.
        buffer.add(code);
        return buffer;
    }
}
