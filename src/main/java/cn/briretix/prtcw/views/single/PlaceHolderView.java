/*
 * A FrameLayout that inflates the placeholder layout to fill itself and swaps the background of
 * its inner placeHolder frame between dark and light drawables.
 */
package cn.briretix.prtcw.views.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.briretix.prtcw.R;

public class PlaceHolderView extends FrameLayout {
    private FrameLayout mFramLayout;
    /**
     * Starts true, so updateThemeDark(true) on a new view changes nothing.
     */
    private boolean isDark = true;
    public PlaceHolderView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root layout params are not applied; they are
        // set explicitly below.
        View loadingView = inflater.inflate(R.layout.placeholder, null);
        mFramLayout = (FrameLayout) loadingView.findViewById(R.id.placeHolder);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(layoutParams);
        addView(loadingView);

    }

    public void updateThemeDark(boolean dark) {
        // The drawable is replaced only when the theme actually changes.
        if (isDark != dark) {
            isDark = dark;
            if (isDark) {
                mFramLayout.setBackgroundResource(R.drawable.bg_holder_view_dark);
            } else {
                mFramLayout.setBackgroundResource(R.drawable.bg_holder_view_light);
            }
        }
    }

}
