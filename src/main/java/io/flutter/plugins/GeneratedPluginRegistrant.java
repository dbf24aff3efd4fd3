/*
 * Adds the app's two Flutter plugins to an engine's plugin registry. Each plugin is added in its
 * own try block, so if one fails to construct or register, only that failure is logged and the
 * other is still added.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine. FlutterEngine calls registerWith by reflection
 * when it is created.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        // An exception here is only logged. The engine goes on without this plugin.
        try {
            flutterEngine.getPlugins().add(new com.briretix.robot_pen.RenraDorPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin robot_pen, com.briretix.robot_pen.RenraDorPlugin", e);
        }
        // This runs even when the first plugin failed.
        try {
            flutterEngine.getPlugins().add(new cn.briretix.prtcw.PrtcwPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin prtcw, cn.briretix.prtcw.PrtcwPlugin", e);
        }
    }
}
