/*
 * Embeds Flutter in a fragment that shows a custom splash view. It remembers whichever rendering
 * view Flutter creates so that getBitmap can snapshot it. If onDestroyView fails, it clears the
 * engine reference through reflection. withCachedEngine builds this subclass around an engine
 * already held in Flutter's cache.
 */
package cn.briretix.bridge;

import android.graphics.Bitmap;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.SplashScreen;

import java.lang.reflect.Field;

public class BriretixFragment extends FlutterFragment {

    /**
     * Each view is set only by its own creation callback and stays null until then.
     */
    private FlutterSurfaceView surfaceView;
    private FlutterTextureView mTextuerView;

    @Override
    public SplashScreen provideSplashScreen() {
        return new FlutterSplashScreen();
    }

    @Override
    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView);
        this.surfaceView = flutterSurfaceView;

    }

    @Override
    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
        super.onFlutterTextureViewCreated(flutterTextureView);
        this.mTextuerView = flutterTextureView;
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            try {
                //出错时通过反射清除flutterView持有的flutterEngine
                Field field = FlutterFragment.class.getDeclaredField("delegate");
                field.setAccessible(true);
                Object flutterFragment = field.get(this);
                field = flutterFragment.getClass().getDeclaredField("flutterView");
                field.setAccessible(true);
                FlutterView flutterView = (FlutterView) field.get(flutterFragment);
                field = flutterView.getClass().getDeclaredField("flutterEngine");
                field.setAccessible(true);
                field.set(flutterView, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public Bitmap getBitmap() {
        // The texture view is checked first and copied directly. The surface view is captured
        // through its attached renderer. With neither attached, the result is null.
        if (null != mTextuerView && null != mTextuerView.getAttachedRenderer()) {
            return mTextuerView.getBitmap();
        } else if (null != surfaceView && null != surfaceView.getAttachedRenderer()) {
            return surfaceView.getAttachedRenderer().getBitmap();
        }
        return null;
    }

    /**
     * Hides the base static factory so that the fragment it builds is a BriretixFragment and not a
     * plain FlutterFragment.
     */
    public static CachedEngineFragmentBuilder withCachedEngine(String cachedEngineId) {
        return new BriretixCachedEngineFragmentBuilder(BriretixFragment.class, cachedEngineId);
    }


    public static class BriretixCachedEngineFragmentBuilder extends CachedEngineFragmentBuilder {

        /**
         * Gives access to the base builder's protected constructor with this subclass as the
         * fragment class.
         */
        protected BriretixCachedEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass, String cachedEngineId) {
            super(fragmentClass, cachedEngineId);
        }
    }
}
