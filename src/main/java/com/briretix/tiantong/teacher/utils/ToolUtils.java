/*
 * Forwards the connectivity check to NetworkUtil.isNetworkAvailable.
 */
package com.briretix.tiantong.teacher.utils;

import android.content.Context;

public class ToolUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
