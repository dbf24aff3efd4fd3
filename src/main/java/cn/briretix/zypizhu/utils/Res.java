/*
 * Converts between dp and px with the display density; the int versions round by adding 0.5 before
 * truncating, e.g. 3 px at density 2 is 1.5 dp, returned as 2.
 */
package cn.briretix.zypizhu.utils;

import android.content.Context;

/**
 * dp与px互相换算
 */
public class Res {

    public static int dp2px(Context context, float dp) {
        return (int) (dp2px2(context, dp) + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px2dp2(context, px) + 0.5f);
    }

    public static float px2dp2(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float dp2px2(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
