/*
 * Scales its first child by pinching and can animate it back to scale 1 when the zoom_to_origin
 * broadcast arrives. Two-finger touches are taken from the children and fed to a
 * ScaleGestureDetector, whose factor multiplies the current zoom. Every new zoom, from a pinch,
 * the broadcast or a caller, goes through zoomTo, which clamps it between minZoom and maxZoom and
 * applies it as the child's scaleX and scaleY. The receiver is registered on attach and
 * unregistered on detach, so it only listens while the view is in a window.
 */
package cn.briretix.zypizhu.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import cn.briretix.zypizhu.CheckHomeWorkActivity;

/**
 * 可双指缩放的容器：缩放它的唯一子View，长按画布发出的 zoom_to_origin 广播让它回到原始大小
 */
public class ZoomLayout extends FrameLayout {

    /**
     * The last clamped zoom, kept even when there is no child to apply it to.
     */
    private float zoom = 1f;
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private final ScaleGestureDetector scaleDetector;
    private final BroadcastReceiver originReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            zoomTo(1f, true);
        }
    };

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the last event, so it multiplies the stored zoom: 2.5
                // times 1.5 is 3.75, clamped to 3.
                zoomTo(zoom * detector.getScaleFactor(), false);
                return true;
            }
        });
    }

    /**
     * @param type 0：相对原始大小的倍数
     */
    public void setMinZoom(float minZoom, int type) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom, int type) {
        this.maxZoom = maxZoom;
    }

    public float getZoom() {
        return zoom;
    }

    public float getRealZoom() {
        return zoom;
    }

    public void zoomTo(float zoom, boolean animate) {
        this.zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (animate) {
            // The field holds the target at once while the child's scale animates toward it,
            // around the child's pivot, by default its centre.
            child.animate().scaleX(this.zoom).scaleY(this.zoom);
        } else {
            child.setScaleX(this.zoom);
            child.setScaleY(this.zoom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A second finger makes this layout take the gesture from the children, such as the drag
        // icons, so the pinch reaches the detector.
        return ev.getPointerCount() > 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once it has started.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(CheckHomeWorkActivity.ZOOM_TO_ORIGIN);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(originReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(originReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(originReceiver);
        super.onDetachedFromWindow();
    }
}
