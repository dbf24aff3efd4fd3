/*
 * Binds ClipImageActivity's crop view and its confirm and cancel buttons by id. Both buttons route
 * to the single onViewClicked(View), which switches on the tapped view's id. unbind nulls the
 * activity's fields, removes both listeners and refuses to run twice.
 */
package com.briretix.tiantong.teacher.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.view.ClipImageView;

public class ClipImageActivity_ViewBinding implements Unbinder {
    private ClipImageActivity target;

    /**
     * view7f0900a1 holds the confirm button and view7f090075 the cancel button, so unbind can
     * remove their listeners.
     */
    private View view7f0900a1;
    private View view7f090075;

    public ClipImageActivity_ViewBinding(ClipImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
        this.target = target;

        View view;
        // The crop view is only looked up, with no listener, so unbind just clears its field.
        target.clipImg = Utils.findRequiredViewAsType(source, R.id.clipImg, "field 'clipImg'", ClipImageView.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", ImageView.class);
        view7f0900a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through so onViewClicked can tell confirm from cancel
                // by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
        view7f090075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClipImageActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clipImg = null;
        target.confirm = null;
        target.cancel = null;

        view7f0900a1.setOnClickListener(null);
        view7f0900a1 = null;
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
    }
}
