/*
 * Connects ExitClassPopupWindow1609's annotated fields and click methods to the views in its
 * layout. The constructor finds each required view by id, casts it to TextView into the target's
 * field, keeps the view and sets a click handler that calls the matching target method. unbind
 * reverses this once: it clears the target fields and removes the handlers, and a second call
 * throws.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class ExitClassPopupWindow1609_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private ExitClassPopupWindow1609 target;

    private View finishClassView;

    private View leaveClassView;

    private View breakClassView;

    private View generalCancelView;

    @UiThread
    public ExitClassPopupWindow1609_ViewBinding(final ExitClassPopupWindow1609 target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.finish_class, "field 'finishClass' and method 'onFinClassButtonClick'");
        target.finishClass = Utils.castView(view, R.id.finish_class, "field 'finishClass'", TextView.class);
        this.finishClassView = view;
        // The debouncing handler drops a repeat click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickclass) {
                target.onFinClassButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.leave_class, "field 'leaveClass' and method 'onLeaveClassButtonClick'");
        target.leaveClass = Utils.castView(view, R.id.leave_class, "field 'leaveClass'", TextView.class);
        this.leaveClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickclass) {
                target.onLeaveClassButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.break_class, "field 'breakClass' and method 'onBreakClassButtonClick'");
        target.breakClass = Utils.castView(view, R.id.break_class, "field 'breakClass'", TextView.class);
        this.breakClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickclass) {
                target.onBreakClassButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.general_cancel, "field 'generalCancel' and method 'onCancelButtonClick'");
        target.generalCancel = Utils.castView(view, R.id.general_cancel, "field 'generalCancel'", TextView.class);
        this.generalCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickclass) {
                target.onCancelButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitClassPopupWindow1609 target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of clearing views again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.finishClass = null;
        target.leaveClass = null;
        target.breakClass = null;
        target.generalCancel = null;

        // Removing the handlers stops the views from calling the popup after unbind.
        this.finishClassView.setOnClickListener(null);
        this.finishClassView = null;

        this.leaveClassView.setOnClickListener(null);
        this.leaveClassView = null;

        this.breakClassView.setOnClickListener(null);
        this.breakClassView = null;

        this.generalCancelView.setOnClickListener(null);
        this.generalCancelView = null;
    }

}
