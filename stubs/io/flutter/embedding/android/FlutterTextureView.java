// Stand-in for the Flutter embedding's FlutterTextureView (io.flutter, not served): a TextureView that
// knows the renderer it is attached to (no frames are drawn: there is no GPU renderer here).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterTextureView extends TextureView {
    private FlutterRenderer renderer;

    public FlutterTextureView(Context context) {
        super(context);
    }

    public void attachToRenderer(FlutterRenderer renderer) {
        this.renderer = renderer;
    }

    public void detachFromRenderer() {
        renderer = null;
    }

    public FlutterRenderer getAttachedRenderer() {
        return renderer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null) {
            renderer.surfaceChanged(w, h);
        }
    }
}
