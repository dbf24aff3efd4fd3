// Stand-in for the Flutter embedding's FlutterFragment (io.flutter, not served): shows a FlutterView
// on an engine from FlutterEngineCache (render and transparency modes as built), covers it with the
// provided SplashScreen until Dart's first frame, hands its Activity to the engine's ActivityAware
// plugins while attached, and destroys the engine on detach only when built to.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Only attach, view creation, view destruction and detach reach the engine; resume, pause, back
 * presses and permission or activity results are not passed on, as the real fragment passes them
 * to Dart and plugins.
 */
public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";
    protected static final String ARG_FLUTTERVIEW_TRANSPARENCY_MODE = "flutterview_transparency_mode";
    protected static final String ARG_DESTROY_ENGINE_WITH_FRAGMENT = "destroy_engine_with_fragment";

    private Delegate delegate;

    public FlutterFragment() {
        setArguments(new Bundle());
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    /** Null: no splash. */
    public SplashScreen provideSplashScreen() {
        // The real fragment returns the host Activity's splash when that Activity implements
        // SplashScreenProvider; here no Activity is asked, so only a subclass that overrides this
        // gets a splash.
        return null;
    }

    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
    }

    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String engineId = getArguments().getString(ARG_CACHED_ENGINE_ID);
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
        }
        delegate = new Delegate(engine);
        engine.getActivityControlSurface().attachToActivity(getActivity(), getLifecycle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RenderMode renderMode = RenderMode.valueOf(getArguments().getString(ARG_FLUTTERVIEW_RENDER_MODE, RenderMode.surface.name()));
        TransparencyMode transparencyMode = TransparencyMode.valueOf(getArguments().getString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, TransparencyMode.transparent.name()));
        if (renderMode == RenderMode.surface) {
            FlutterSurfaceView surfaceView = new FlutterSurfaceView(context, transparencyMode == TransparencyMode.transparent);
            onFlutterSurfaceViewCreated(surfaceView);
            delegate.flutterView = new FlutterView(context, surfaceView);
        } else {
            FlutterTextureView textureView = new FlutterTextureView(context);
            onFlutterTextureViewCreated(textureView);
            delegate.flutterView = new FlutterView(context, textureView);
        }
        delegate.flutterView.attachToFlutterEngine(delegate.flutterEngine);

        FrameLayout root = new FrameLayout(context);
        root.addView(delegate.flutterView);
        SplashScreen splashScreen = provideSplashScreen();
        if (splashScreen != null) {
            View splashView = splashScreen.createSplashView(context, savedInstanceState);
            root.addView(splashView);
            delegate.flutterEngine.getRenderer().addFirstFrameListener(
                    () -> splashScreen.transitionToFlutter(() -> root.removeView(splashView)));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        delegate.flutterView.detachFromFlutterEngine();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FlutterEngine engine = delegate.flutterEngine;
        engine.getActivityControlSurface().detachFromActivity();
        if (getArguments().getBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, false)) {
            engine.destroy();
        }
        delegate = null;
    }

    private static class Delegate {
        private final FlutterEngine flutterEngine;
        private FlutterView flutterView;

        Delegate(FlutterEngine flutterEngine) {
            this.flutterEngine = flutterEngine;
        }
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private boolean destroyEngineWithFragment = false;
        private RenderMode renderMode = RenderMode.surface;
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        private CachedEngineFragmentBuilder(String engineId) {
            this(FlutterFragment.class, engineId);
        }

        protected CachedEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass, String engineId) {
            this.fragmentClass = fragmentClass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder destroyEngineWithFragment(boolean destroyEngineWithFragment) {
            this.destroyEngineWithFragment = destroyEngineWithFragment;
            return this;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        protected Bundle createArgs() {
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
            args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, destroyEngineWithFragment);
            args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
            args.putString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, transparencyMode.name());
            return args;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(createArgs());
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }
}
