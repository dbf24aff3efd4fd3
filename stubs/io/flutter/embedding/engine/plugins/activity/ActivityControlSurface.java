// Stand-in for the Flutter embedding's ActivityControlSurface (io.flutter, not served): what a
// FlutterFragment uses to hand its Activity to the engine's ActivityAware plugins.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public interface ActivityControlSurface {
    void attachToActivity(Activity activity, Lifecycle lifecycle);

    void detachFromActivity();
}
