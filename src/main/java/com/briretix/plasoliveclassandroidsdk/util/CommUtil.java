package com.briretix.plasoliveclassandroidsdk.util;

import android.content.Context;
import android.content.res.Configuration;

public class CommUtil {
    /** A tablet: the screen's size class is large or more. */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
