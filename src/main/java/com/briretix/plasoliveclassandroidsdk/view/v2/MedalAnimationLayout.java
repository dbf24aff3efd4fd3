/*
 * A vertical, horizontally centred LinearLayout that inflates its picture and tip into itself. The
 * animations set the picture by resource id, and the tip's text, visibility and colour.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretix.plasoliveclassandroidsdk.R;

/**
 * The picture (a medal by default) with a line of text under it, shown by the medal animations.
 */
public class MedalAnimationLayout extends LinearLayout {

    private final ImageView ivMedal;
    private final TextView tvTip;

    public MedalAnimationLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_medal_animation, this, true);
        ivMedal = findViewById(R.id.ivMedal);
        tvTip = findViewById(R.id.tvTip);
    }

    public void showTvtip(boolean show, String tip) {
        // GONE rather than INVISIBLE, so a hidden tip takes no height under the picture. The text
        // is still updated while hidden.
        tvTip.setVisibility(show ? View.VISIBLE : View.GONE);
        tvTip.setText(tip);
    }

    public void changeImageResource(int resId) {
        ivMedal.setImageResource(resId);
    }

    /** colour as "#RRGGBB" */
    public void setTextColor(String color) {
        // parseColor throws IllegalArgumentException for a string it cannot parse, such as one
        // without the leading '#'.
        tvTip.setTextColor(Color.parseColor(color));
    }
}
