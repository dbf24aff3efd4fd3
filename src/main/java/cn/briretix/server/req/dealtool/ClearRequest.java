/*
 * Sends only {"name": "clear"} through the dealTool method inherited from DealToolRequest.
 */
package cn.briretix.server.req.dealtool;

import cn.briretix.server.req.DealToolRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Clears the whiteboard page.
 */
public class ClearRequest extends DealToolRequest {

    @Override
    public Object getParameter() {
        Map<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("name", "clear");
        return parameter;
    }
}
