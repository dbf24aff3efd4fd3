/*
 * Saves two per-user switches in one private preferences file, with the login name as the key
 * prefix.
 */
package com.briretix.plasoliveclassandroidsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-user class settings the whiteboard reports (message toasts, online tips), kept in the
 * preferences file "liveclass_settings" under "<loginName>_toast" and "<loginName>_online".
 */
public class SettingHelper {

    private static SettingHelper instance;
    private final SharedPreferences preferences;

    /**
     * The application context means the singleton never holds an Activity. The context of the
     * first getInstance call wins.
     */
    private SettingHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("liveclass_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingHelper(context);
        }
        return instance;
    }

    public void setToastMessageEnable(String loginName, boolean enable) {
        // apply writes in the background and does not report failure.
        preferences.edit().putBoolean(loginName + "_toast", enable).apply();
    }

    public void setOnlineTipsEnable(String loginName, boolean enable) {
        preferences.edit().putBoolean(loginName + "_online", enable).apply();
    }
}
