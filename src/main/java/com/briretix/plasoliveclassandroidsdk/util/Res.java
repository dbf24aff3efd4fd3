package com.briretix.plasoliveclassandroidsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.briretix.plasoliveclassandroidsdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * dp / px conversion, screen size and small formatting helpers of the live-class SDK.
 */
public class Res {

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive values, e.g. 10 dp at density 2.75
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxTodp(Context context, int px) {
        // Same rounding in reverse, e.g. 28 px at 2.75 gives 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Time left as text, e.g. 3725000 ms gives "1小时2分5秒"; a negative time counts as 0.
     */
    public static String getSurplusTime(Context context, long millis) {
        // Milliseconds below a full second are dropped, e.g. 999 gives 0 seconds.
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            // The format string must take hours, minutes and seconds in this order.
            return context.getString(R.string.surplus_time_hours, hours, minutes, seconds % 60);
        }
        return context.getString(R.string.surplus_time_minutes, minutes, seconds % 60);
    }

    /**
     * A filled rectangle with rounded corners.
     */
    public static Drawable background(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * The day of the given time, e.g. "2024-03-01"; used to name the daily log file.
     */
    public static String Date2StringYMDd(long millis) {
        // Locale.US keeps Western digits on any device locale. The date is in the device time
        // zone. A new formatter is made each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
