/*
 * Mirrors a source view into this one. setSource hooks an on-draw listener onto the source's view
 * tree, so each draw of that window posts an invalidate here. onDraw then paints the source onto
 * this canvas, scaled by the smaller of the two axis ratios and centred. Replacing the source
 * first removes the listener from the old one.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Draws another view's content, scaled to fit and centred, and redraws whenever that view's
 * window draws (the whiteboard on a second display).
 */
public class MirrorView extends View {

    private View source;
    private final ViewTreeObserver.OnDrawListener drawListener = this::postInvalidate;

    public MirrorView(Context context) {
        super(context);
    }

    public MirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(View v) {
        if (source != null) {
            source.getViewTreeObserver().removeOnDrawListener(drawListener);
        }
        source = v;
        if (source != null) {
            source.getViewTreeObserver().addOnDrawListener(drawListener);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero-sized source would make the scale infinite, so nothing is drawn until it has been
        // laid out.
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return;
        }
        // Example: with this view at 400x300 and the source at 1600x900, the scale is min(0.25,
        // 0.333) = 0.25. The copy is then 400x225, and the translate below shifts it down by (300
        // - 225) / 2 = 37.5.
        float scale = Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
        canvas.save();
        canvas.translate((getWidth() - source.getWidth() * scale) / 2, (getHeight() - source.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        source.draw(canvas);
        canvas.restore();
    }
}
