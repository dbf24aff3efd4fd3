/*
 * Draws a horizontal line across the middle three fifths of the view. Its stroke width is read
 * from the tag as dp and converted to pixels. The line is grey normally and green once
 * setChecked(true) has invalidated the view.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One width of the pen picker: a line as thick (dp) as its tag says, green while checked.
 */
public class PenSizeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public PenSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no tag the width is 2 dp. For example, tag "4" on a density-2 screen gives an 8 px
        // stroke. A non-numeric tag throws from parseFloat.
        float width = getTag() == null ? 2 : Float.parseFloat(getTag().toString());
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        paint.setColor(checked ? Color.parseColor("#03C777") : Color.parseColor("#A3A6A9"));
        canvas.drawLine(getWidth() / 5f, getHeight() / 2f, getWidth() * 4 / 5f, getHeight() / 2f, paint);
    }
}
