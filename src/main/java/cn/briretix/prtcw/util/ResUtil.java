/*
 * Static screen helpers. The tablet check and screen size delegate to the SDK's CommUtil and Res,
 * while the dp-to-pixel conversion is computed here.
 */
package cn.briretix.prtcw.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.util.Res;

/**
 * 屏幕与尺寸工具
 */
public class ResUtil {

    /**
     * A tablet as the rest of the class screen counts one (CommUtil.isPad).
     */
    public static boolean isTablet(Context context) {
        return CommUtil.isPad(context);
    }

    public static int getScreenWidth(Context context) {
        return Res.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return Res.getScreenHeight(context);
    }

    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi over 160 is the scale factor, so at 480 dpi, 10 dp gives 30 px. The float
        // cast keeps the division fractional.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
