// Stand-in for the Flutter embedding's FlutterView (io.flutter, not served): holds the render surface
// and the engine it shows.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Only the render surface is tied to the engine, and detaching while unattached throws where the
 * real view returns quietly.
 */
public class FlutterView extends FrameLayout {
    private final FlutterSurfaceView flutterSurfaceView;
    private final FlutterTextureView flutterTextureView;
    private FlutterEngine flutterEngine;

    public FlutterView(Context context, FlutterSurfaceView flutterSurfaceView) {
        this(context, flutterSurfaceView, null);
    }

    public FlutterView(Context context, FlutterTextureView flutterTextureView) {
        this(context, null, flutterTextureView);
    }

    private FlutterView(Context context, FlutterSurfaceView surfaceView, FlutterTextureView textureView) {
        super(context);
        flutterSurfaceView = surfaceView;
        flutterTextureView = textureView;
        View surface = surfaceView != null ? surfaceView : textureView;
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        flutterEngine = engine;
        if (flutterSurfaceView != null) {
            flutterSurfaceView.attachToRenderer(engine.getRenderer());
        } else {
            flutterTextureView.attachToRenderer(engine.getRenderer());
        }
    }

    public void detachFromFlutterEngine() {
        if (flutterEngine == null) {
            throw new IllegalStateException("FlutterView is not attached to a FlutterEngine");
        }
        if (flutterSurfaceView != null) {
            flutterSurfaceView.detachFromRenderer();
        } else {
            flutterTextureView.detachFromRenderer();
        }
        flutterEngine = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }
}
