/*
 * Runs each medal or answer animation as one chain: show adds the layout to root and scales it up
 * from the middle, waits STAY, then runs either a fly to the target or a fade, and end removes the
 * layout and calls the callback. The singleton keeps one root, and each getInstance call replaces
 * it.
 */
package com.briretix.plasoliveclassandroidsdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretix.plasoliveclassandroidsdk.view.v2.MedalAnimationLayout;

/**
 * A listener's medal and answer animations over the class screen: the picture grows in the middle
 * of root, then flies to the star counter (x, y, w, h in the window) or fades out; the callback runs
 * when it is gone.
 */
public class MedalAnimationUtilForListener {
    /**
     * Durations in milliseconds: grow-in, pause in the middle, and fly or fade out.
     */
    private static final long SHOW = 600;
    private static final long STAY = 800;
    private static final long LEAVE = 500;

    private static MedalAnimationUtilForListener instance;
    private ViewGroup root;

    public static MedalAnimationUtilForListener getInstance(Activity activity, View root) {
        if (instance == null) {
            instance = new MedalAnimationUtilForListener();
        }
        // root has to be a ViewGroup. A later getInstance call redirects animations that have not
        // yet reached show or end to the new root.
        instance.root = (ViewGroup) root;
        return instance;
    }

    public void correctAnswer(Context context, MedalAnimationLayout layout, Runnable cb, int x, int y, int w, int h) {
        flyTo(layout, cb, x, y, w, h);
    }

    public void errorAnswer(Context context, MedalAnimationLayout layout, Runnable cb) {
        fadeOut(layout, cb);
    }

    public void medalMeAnimation(Context context, MedalAnimationLayout layout, Runnable cb, int x, int y, int w, int h) {
        flyTo(layout, cb, x, y, w, h);
    }

    public void medalOthersAnimation(Context context, MedalAnimationLayout layout, Runnable cb) {
        fadeOut(layout, cb);
    }

    private void show(MedalAnimationLayout layout, Runnable then) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(layout, params);
        layout.setScaleX(0.2f);
        layout.setScaleY(0.2f);
        // Posting waits for layout, so getWidth and getHeight are measured before the view is
        // centred.
        layout.post(() -> {
            layout.setX((root.getWidth() - layout.getWidth()) / 2f);
            layout.setY((root.getHeight() - layout.getHeight()) / 2f);
            layout.animate().scaleX(1f).scaleY(1f).setDuration(SHOW).withEndAction(() -> layout.postDelayed(then, STAY)).start();
        });
    }

    private void flyTo(MedalAnimationLayout layout, Runnable cb, int x, int y, int w, int h) {
        show(layout, () -> {
            int[] rootLocation = new int[2];
            root.getLocationInWindow(rootLocation);
            // Subtracting root's window offset turns window coordinates into root coordinates, and
            // the half-size terms centre the layout on the target. Example: x=900, root at 0, w=40
            // and a layout 200 wide give 900+20-100=820.
            float targetX = x - rootLocation[0] + w / 2f - layout.getWidth() / 2f;
            float targetY = y - rootLocation[1] + h / 2f - layout.getHeight() / 2f;
            layout.animate().x(targetX).y(targetY).scaleX(0.1f).scaleY(0.1f).setDuration(LEAVE)
                    .withEndAction(() -> end(layout, cb)).start();
        });
    }

    private void fadeOut(MedalAnimationLayout layout, Runnable cb) {
        show(layout, () -> layout.animate().alpha(0f).setDuration(LEAVE).withEndAction(() -> end(layout, cb)).start());
    }

    private void end(MedalAnimationLayout layout, Runnable cb) {
        // The view is removed before cb runs, so the callback sees root without the layout.
        root.removeView(layout);
        if (cb != null) {
            cb.run();
        }
    }
}
