package cn.briretix.server.req;

import java.util.HashMap;
import java.util.Map;

/**
 * A "control" message to the class: {"message": [code, ...], "sendType": sendType}. sendType
 * CLASS goes to the class, INNER stays with the whiteboard (as the header commands' default 2).
 */
public abstract class ControlRequest extends Request {
    public static final int CLASS = 1;
    public static final int INNER = 2;

    /**
     * This is CLASS unless setSendType is called. The value goes out as given, and nothing limits
     * it to CLASS or INNER.
     */
    private int sendType = CLASS;

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    protected abstract java.util.List<Object> buildControlMessage();

    @Override
    public Method getMethod() {
        return Method.control;
    }

    @Override
    public Object getParameter() {
        // A new map is built on every call, with the message built afresh.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("message", buildControlMessage());
        parameter.put("sendType", sendType);
        return parameter;
    }
}
