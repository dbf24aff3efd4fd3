package cn.briretix.server.req.dealtool;

import cn.briretix.server.req.DealToolRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens a tool of the tool case on the whiteboard: timer, cut, test, smallBoard, redPacket,
 * qiangDaQi (buzzer) or touzi (dice).
 */
public class OpenToolRequest extends DealToolRequest {

    private final String tool;

    public OpenToolRequest(String tool) {
        this.tool = tool;
    }

    @Override
    public Object getParameter() {
        Map<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("name", "openTool");
        // tool goes out unchecked, so it must be one of the names above, e.g. "timer".
        parameter.put("tool", tool);
        return parameter;
    }
}
