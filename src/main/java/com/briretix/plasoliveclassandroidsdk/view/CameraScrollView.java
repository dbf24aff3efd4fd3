/*
 * Forwards each scroll change to one optional listener and says whether the strip can still scroll
 * right.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The camera strip's scroller; tells a listener when it scrolls and whether more lies to the right.
 */
public class CameraScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public CameraScrollView(Context context) {
        super(context);
    }

    public CameraScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    /**
     * Direction 1 means toward larger x. The result is false at the right end or when the content
     * fits.
     */
    public boolean canScrollRight() {
        return canScrollHorizontally(1);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class runs first, so the listener sees the new offset.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
