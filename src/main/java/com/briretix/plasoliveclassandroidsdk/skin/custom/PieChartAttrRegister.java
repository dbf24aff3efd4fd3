package com.briretix.plasoliveclassandroidsdk.skin.custom;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * The skin colours of the quiz statistics pie chart: the slice colours each skin (light / dark)
 * uses, registered once at start-up.
 */
public class PieChartAttrRegister {

    private static final Map<Boolean, int[]> SLICE_COLORS = new HashMap<>();

    public static void init() {
        SLICE_COLORS.put(true, new int[]{Color.parseColor("#03C777"), Color.parseColor("#FB2802"), Color.parseColor("#D8DCE0")});
        SLICE_COLORS.put(false, new int[]{Color.parseColor("#03C777"), Color.parseColor("#FB2802"), Color.parseColor("#4A4D57")});
    }

    /** The slice colours (right, wrong, unanswered) of the light or dark skin. */
    public static int[] getSliceColors(boolean whiteSkin) {
        return SLICE_COLORS.get(whiteSkin);
    }
}
