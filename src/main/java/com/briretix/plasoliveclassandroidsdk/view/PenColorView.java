package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One colour of the pen picker: a dot in the colour its tag names ("#RRGGBB"), ringed while
 * checked.
 */
public class PenColorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public PenColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame drawn behind the dot (light or dark theme). */
    public void setRes(int drawableRes) {
        setBackgroundResource(drawableRes);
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
        // Radius is half the shorter side. The dot uses 0.7 of it, so the ring shows as the outer
        // 30%.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (checked) {
            // The ring is drawn first so the colour dot covers its centre.
            paint.setColor(Color.parseColor("#03C777"));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
        // With no tag the dot is black. A tag that Color.parseColor cannot read throws while
        // drawing.
        paint.setColor(getTag() == null ? Color.BLACK : Color.parseColor(getTag().toString()));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.7f, paint);
    }
}
