package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter plugins; each FlutterEngine registers them when it is created.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new cn.briretix.prtcw.PrtcwPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin prtcw, cn.briretix.prtcw.PrtcwPlugin", e);
        }
    }
}
