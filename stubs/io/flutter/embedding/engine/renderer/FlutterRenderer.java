// Stand-in for the Flutter embedding's FlutterRenderer (io.flutter, not served): no GPU renderer
// here. It knows whether Dart has drawn its first frame (DartSide.renderFirstFrame) and the size of
// the surface it is shown on; getBitmap gives a plain white image of that size.
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class FlutterRenderer {
    private final List<Runnable> firstFrameListeners = new ArrayList<>();
    private boolean displayingFlutterUi;
    private int width;
    private int height;

    public boolean isDisplayingFlutterUi() {
        return displayingFlutterUi;
    }

    /** Runs listener once Dart has drawn its first frame (at once if it has). */
    public void addFirstFrameListener(Runnable listener) {
        if (displayingFlutterUi) {
            listener.run();
        } else {
            firstFrameListeners.add(listener);
        }
    }

    public void onFirstFrame() {
        displayingFlutterUi = true;
        List<Runnable> listeners = new ArrayList<>(firstFrameListeners);
        firstFrameListeners.clear();
        for (Runnable r : listeners) {
            r.run();
        }
    }

    public void surfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
