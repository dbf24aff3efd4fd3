package cn.briretix.server.req.dealtool;

import cn.briretix.server.req.DealToolRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the text tool with its size (width) and colour; unset ones are left out.
 */
public class SetTextRequest extends DealToolRequest {

    public int width;
    public int[] color;

    @Override
    public Object getParameter() {
        Map<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("name", "setText");
        // width here is the text size. 0 and a null colour are left out, as for the pen.
        SetPenRequest.putPen(parameter, width, color);
        return parameter;
    }
}
