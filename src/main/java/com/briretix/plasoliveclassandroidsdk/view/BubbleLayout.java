/*
 * Builds a LinearLayout with a dark, 8dp rounded background drawn in code.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The rounded panel (bubble) the tool case shows its tools in.
 */
public class BubbleLayout extends LinearLayout {

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#2E3038"));
        // 8dp times density gives pixels, e.g. 24px at density 3.
        bg.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(bg);
    }
}
