package cn.briretix.server.req.dealtool;

import cn.briretix.server.req.DealToolRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the whiteboard's tool: choice, rubber (width = rubber size), focus or a shape (drawn with
 * color and width).
 */
public class SetModeRequest extends DealToolRequest {

    /**
     * These numbers are sent as mode, so renumbering one changes which tool the whiteboard picks.
     */
    public static final int MODE_CHOICE = 0;
    public static final int MODE_RUBBER = 1;
    public static final int MODE_FOCUS = 2;
    public static final int MODE_LINE = 3;
    public static final int MODE_RECT = 4;
    public static final int MODE_OVAL = 5;
    public static final int MODE_ARROW = 6;

    public int mode;
    public int[] color;
    public int width;

    @Override
    public Object getParameter() {
        Map<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("name", "setMode");
        parameter.put("mode", mode);
        // This works the same as the pen: width 0 or a null colour is left out, so the whiteboard
        // keeps its own.
        SetPenRequest.putPen(parameter, width, color);
        return parameter;
    }
}
