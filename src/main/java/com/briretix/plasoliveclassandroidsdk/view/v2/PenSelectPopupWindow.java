package com.briretix.plasoliveclassandroidsdk.view.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pen picker; here its default pen, which the whiteboard starts with.
 */
public class PenSelectPopupWindow {

    /** A listener's pen is dark (30, 31, 34), a teacher's blue (82, 146, 191); width 2. */
    public static void setDefaultPen(Map<String, Object> map, String type) {
        List<Integer> color = new ArrayList<>();
        if ("listener".equals(type)) {
            color.add(30);
            color.add(31);
            color.add(34);
        } else {
            color.add(82);
            color.add(146);
            color.add(191);
        }
        map.put("color", color);
        map.put("width", 2);
    }
}
