// Stand-in for the Flutter embedding's ActivityPluginBinding (io.flutter, not served).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
