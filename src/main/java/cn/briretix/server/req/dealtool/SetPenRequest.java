package cn.briretix.server.req.dealtool;

import cn.briretix.server.req.DealToolRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the pen with its width and colour ({r, g, b, a}); an unset width (0) or colour is left
 * out, so the whiteboard keeps its own.
 */
public class SetPenRequest extends DealToolRequest {

    public int width;
    public int[] color;

    @Override
    public Object getParameter() {
        Map<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("name", "setPen");
        putPen(parameter, width, color);
        return parameter;
    }

    /**
     * setPen, setMode and setText share this, so all three send width and colour the same way.
     */
    static void putPen(Map<String, Object> parameter, int width, int[] color) {
        if (width != 0) {
            parameter.put("width", width);
        }
        if (color != null) {
            List<Integer> list = new ArrayList<>();
            // The int array goes out as a list, e.g. {255, 0, 0, 255} becomes [255, 0, 0, 255].
            for (int c : color) {
                list.add(c);
            }
            parameter.put("color", list);
        }
    }
}
