/*
 * A centred, clickable text button. When checked it shows a green background with white text;
 * otherwise the background is transparent and the text grey. After the text it paints a colour bar
 * near the bottom edge whenever setSmallLineColor holds at least three components.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A toolbar button: its word, a green background while checked, and a small bar in the colour of
 * the tool (pen, text) under the word.
 */
public class ToolButton extends AppCompatTextView {

    private static final int COLOR_CHECKED = Color.parseColor("#03C777");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private int[] smallLineColor;

    public ToolButton(Context context) {
        this(context, null);
    }

    public ToolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Applies the unchecked colours at construction, so a fresh button already has its grey
        // text.
        setChecked(false);
    }

    /** {r, g, b[, a]}; null removes the bar. */
    public void setSmallLineColor(int[] color) {
        smallLineColor = color;
        invalidate();
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? COLOR_CHECKED : Color.TRANSPARENT);
        setTextColor(checked ? Color.WHITE : Color.parseColor("#A3A6A9"));
    }

    public void clearImgAndBg() {
        setChecked(false);
    }

    public void setEnable1(boolean enable) {
        setEnabled(enable);
        // Also fades the button to 40 percent opacity while it is disabled.
        setAlpha(enable ? 1f : 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An array shorter than three draws no bar, and a fourth (alpha) component is ignored.
        if (smallLineColor != null && smallLineColor.length >= 3) {
            paint.setColor(Color.rgb(smallLineColor[0], smallLineColor[1], smallLineColor[2]));
            float h = getResources().getDisplayMetrics().density * 3;
            // The bar is 3 dp high, spans the middle half of the width and ends 3 dp above the
            // bottom. For example, at density 2 a 100x60 px button gets the rectangle (25, 48) to
            // (75, 54).
            canvas.drawRect(getWidth() / 4f, getHeight() - 2 * h, getWidth() * 3 / 4f, getHeight() - h, paint);
        }
    }
}
