package com.briretix.tiantong.teacher;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for the utilities that have none of their own (prefs, toasts,
 * interceptors). Set before any activity starts, so UrlSet can read the environment pref.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives every activity, so keeping it static holds no activity.
        context = getApplicationContext();
    }

    /**
     * Returns null if called before onCreate.
     */
    public static Context getContextObject() {
        return context;
    }
}
