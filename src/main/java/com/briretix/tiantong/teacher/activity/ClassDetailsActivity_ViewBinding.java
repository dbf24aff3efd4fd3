/*
 * Binds ClassDetailsActivity's back button, title and WebView by id for ButterKnife.bind, and
 * wires the back button to onViewClicked. The one-argument constructor searches the window's decor
 * view, so setContentView must run first. The required-view lookups fail at bind time if an id is
 * missing or has the wrong type. unbind clears the activity's fields and the click listener, and
 * throws if it is called a second time.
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

public class ClassDetailsActivity_ViewBinding implements Unbinder {
    private ClassDetailsActivity target;

    /**
     * Holds the back button so unbind can remove its click listener.
     */
    private View view7f090108;

    public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassDetailsActivity_ViewBinding(final ClassDetailsActivity target, View source) {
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
        ClassDetailsActivity target = this.target;
        // The first unbind nulls target, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.title = null;
        target.webView = null;

        view7f090108.setOnClickListener(null);
        view7f090108 = null;
    }
}
