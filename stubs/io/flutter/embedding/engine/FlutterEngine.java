// Stand-in for the Flutter embedding's FlutterEngine (io.flutter, not served): no Dart VM or GPU. It
// holds a DartExecutor whose Dart end is played through DartSide, a FlutterRenderer, and the plugin
// registry; like the real engine it registers the app's plugins through
// io.flutter.plugins.GeneratedPluginRegistrant.registerWith(FlutterEngine) when that class is present,
// and hands an Activity to ActivityAware plugins while one is attached.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * No native library is loaded and no Dart code runs; destroy only removes plugins and detaches the
 * DartExecutor, without the native and platform-view teardown the real engine does.
 */
public class FlutterEngine {
    private static final String TAG = "FlutterEngine";
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final DartExecutor dartExecutor = new DartExecutor(renderer);
    private final Plugins plugins;

    public FlutterEngine(Context context) {
        plugins = new Plugins(context.getApplicationContext());
        try {
            Class<?> registrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            Method registerWith = registrant.getDeclaredMethod("registerWith", FlutterEngine.class);
            registerWith.invoke(null, this);
        } catch (ClassNotFoundException e) {
            // no plugins in this app
        } catch (Exception e) {
            Log.e(TAG, "Tried to automatically register plugins with FlutterEngine but could not", e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
        dartExecutor.onDetachedFromJNI();
    }

    private class Plugins implements PluginRegistry, ActivityControlSurface {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
        private final FlutterPlugin.FlutterPluginBinding binding;
        private ActivityPluginBinding activityBinding;

        Plugins(Context appContext) {
            binding = new FlutterPlugin.FlutterPluginBinding(appContext, FlutterEngine.this, dartExecutor);
        }

        @Override
        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.get(pluginClass);
        }

        @Override
        public void removeAll() {
            detachFromActivity();
            for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
                plugin.onDetachedFromEngine(binding);
            }
            plugins.clear();
        }

        @Override
        public void attachToActivity(Activity activity, Lifecycle lifecycle) {
            if (activityBinding != null) {
                detachFromActivity();
            }
            // The lifecycle argument is dropped: the binding carries only the Activity, where the
            // real binding also gives the Lifecycle and lets plugins add permission and result
            // listeners.
            activityBinding = () -> activity;
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
                }
            }
        }

        @Override
        public void detachFromActivity() {
            if (activityBinding == null) {
                return;
            }
            activityBinding = null;
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivity();
                }
            }
        }
    }
}
