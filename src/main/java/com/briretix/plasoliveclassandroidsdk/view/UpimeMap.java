package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * While casting, a small map of the whiteboard on the local screen; switchMode() turns it between
 * mode 0 (map shown) and mode 1 (map off, the default).
 */
public class UpimeMap extends MirrorView {

    /**
     * 1 means the map is off, which is the default.
     */
    private int mode = 1;

    public UpimeMap(Context context) {
        super(context);
    }

    public UpimeMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Mirrors the given view through setSource; null stops mirroring.
     */
    public void setMapView(View view) {
        setSource(view);
    }

    /**
     * Flips only the number between 0 and 1; nothing here changes visibility or drawing, so
     * callers act on getMode().
     */
    public void switchMode() {
        mode = mode == 1 ? 0 : 1;
    }

    public int getMode() {
        return mode;
    }
}
