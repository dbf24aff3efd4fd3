/*
 * Binds CourseDetailsActivity's back button, title and WebView by id for ButterKnife.bind, and
 * wires the back button to onViewClicked. The one-argument constructor searches the window's decor
 * view, so the layout must already be set. Missing or wrongly typed views fail at bind time.
 * unbind clears the activity's fields and the listener, and throws if called twice.
 */
package com.briretix.tiantong.teacher.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
    private CourseDetailsActivity target;

    /**
     * Holds the back button so unbind can remove its click listener.
     */
    private View view7f090108;

    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
        target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
        view7f090108 = view;
        // The debouncing listener drops further taps that come in before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        CourseDetailsActivity target = this.target;
        // The first unbind nulls target, so a repeat call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.title = null;
        target.webView = null;

        view7f090108.setOnClickListener(null);
        view7f090108 = null;
    }
}
