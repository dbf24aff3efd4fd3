// Stand-in for the Flutter embedding's SplashScreen (io.flutter, not served): a view shown over the
// FlutterView until Dart draws its first frame.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface SplashScreen {
    View createSplashView(Context context, Bundle savedInstanceState);

    void transitionToFlutter(Runnable onTransitionComplete);
}
