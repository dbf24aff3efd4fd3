/*
 * Supplies a splash view inflated from a fixed layout with no parent, and ends the splash at once
 * by running the completion callback without any animation.
 */
package cn.briretix.bridge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.briretix.plasoliveclassandroidsdk.R;

import io.flutter.embedding.android.SplashScreen;

public class FlutterSplashScreen implements SplashScreen {
    private View splashView;

    @Override
    public View createSplashView(Context context, Bundle savedInstanceState) {
        splashView = LayoutInflater.from(context).inflate(R.layout.layout_flutter_splash_screen, null);
        return splashView;
    }

    @Override
    public void transitionToFlutter(Runnable onTransitionComplete) {
        onTransitionComplete.run();
    }
}
