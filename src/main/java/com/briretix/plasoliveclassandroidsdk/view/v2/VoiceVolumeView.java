/*
 * Draws rect green bars of equal width separated by equal gaps. Each bar is taller than the one
 * before, and all stand on the bottom edge. setRect clamps the count and redraws.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speaker's volume as up to five bars of rising height.
 */
public class VoiceVolumeView extends View {

    private static final int MAX = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rect;

    public VoiceVolumeView(Context context) {
        this(context, null);
    }

    public VoiceVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(31, 175, 90));
    }

    /**
     * Shows count bars (0 to 5).
     */
    public void setRect(int count) {
        // Counts outside the range are clamped, so -3 shows no bars and 9 shows five.
        rect = Math.max(0, Math.min(MAX, count));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Five bars and four gaps share the width in nine equal slots. For example, 90 px wide
        // gives 10 px bars at x 0, 20, 40, 60 and 80. At 50 px high, bar i starts at top 40, 30,
        // 20, 10 and 0.
        float barWidth = getWidth() / (MAX * 2f - 1);
        for (int i = 0; i < rect; i++) {
            float left = i * barWidth * 2;
            float top = getHeight() * (MAX - 1 - i) / (float) MAX;
            canvas.drawRect(left, top, left + barWidth, getHeight(), paint);
        }
    }
}
