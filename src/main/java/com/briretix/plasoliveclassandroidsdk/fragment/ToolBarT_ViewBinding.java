/*
 * Binds the views of the extended toolbar layout onto a ToolBarT and routes their clicks to its
 * onClickT method, on top of the base bindings that ToolBar_ViewBinding sets up first. The
 * constructor looks up each required view in the source hierarchy and stores it on the target. It
 * also keeps a private reference to every view that gets a listener, so unbind can detach it.
 * unbind clears the target's fields and listeners, then hands over to the superclass, and may run
 * only once.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.view.v2.ToolButton;

public class ToolBarT_ViewBinding extends ToolBar_ViewBinding{
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ToolBarT target;

    /**
     * vRecorder and the viewSource fields hold only the views that received a click listener, so
     * unbind can remove exactly those listeners; views bound without a listener are not kept here.
     */
    private View vRecorder;
    private View viewSource1;
    private View viewSource2;
    private View viewSource3;
    private View viewSource4;

    public ToolBarT_ViewBinding(final ToolBarT target, View source) {
        // The superclass binds the base toolbar buttons first, so a layout missing any of them
        // fails here before the extra views are looked up.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_recorder,
                "field 'vRecorder' and method 'onClickT'");
        target.vRecorder = view;
        vRecorder = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so onClickT
        // runs once per burst. The listener captures the constructor's target parameter, not the
        // field, so clearing the field in unbind does not stop it; only removing the listener
        // does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickT(p0);
            }
        });
        // Display-only views: found and cast to their type but given no listener, so nothing about
        // them is kept for unbind.
        target.ivRecorderStatus = Utils.findRequiredViewAsType(source, R.id.iv_breathing_lamp, "field 'ivRecorderStatus'", ImageView.class);
        target.tvRecorderTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvRecorderTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_tool,
                "field 'tb_tool' and method 'onClickT'");
        target.tb_tool = Utils.castView(view, R.id.tb_tool,
                "field 'tb_tool'", ToolButton.class);
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickT(p0);
            }
        });
        // The superclass binds tb_out without a listener, so the onClickT listener set here is the
        // only click handler on that view.
        view = Utils.findRequiredView(source, R.id.tb_out,
                "field 'tb_out' and method 'onClickT'");
        target.tb_out = Utils.castView(view, R.id.tb_out,
                "field 'tb_out'", ToolButton.class);
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickT(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_cloud,
                "field 'tb_cloud' and method 'onClickT'");
        target.tb_cloud = Utils.castView(view, R.id.tb_cloud,
                "field 'tb_cloud'", ToolButton.class);
        viewSource3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickT(p0);
            }
        });
        // tb_shape and tb_focus get no listener here because the superclass already attached one
        // on these same ids that calls onClick, and that listener stays in place.
        target.tb_shape = Utils.findRequiredViewAsType(source, R.id.tb_shape,
                "field 'tb_shape'", ToolButton.class);
        target.tb_focus = Utils.findRequiredViewAsType(source, R.id.tb_focus,
                "field 'tb_focus'", ToolButton.class);
        view = Utils.findRequiredView(source, R.id.tb_clear,
                "field 'tb_clear' and method 'onClickT'");
        target.tb_clear = Utils.castView(view, R.id.tb_clear,
                "field 'tb_clear'", ToolButton.class);
        viewSource4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickT(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ToolBarT target = this.target;
        // Guards against a double unbind; the target is copied to a local first so the field can
        // be cleared before the rest of the teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecorder = null;
        target.ivRecorderStatus = null;
        target.tvRecorderTime = null;

        target.tb_tool = null;
        target.tb_out = null;
        target.tb_cloud= null;
        target.tb_shape= null;
        target.tb_focus = null;
        target.tb_clear = null;

        // Removing each stored listener breaks the link from the views to the target, since the
        // listeners hold the target directly.
        this.vRecorder.setOnClickListener(null);
        this.vRecorder = null;

        this.viewSource1.setOnClickListener(null);
        this.viewSource1 = null;
        this.viewSource2.setOnClickListener(null);
        this.viewSource2 = null;
        this.viewSource3.setOnClickListener(null);
        this.viewSource3 = null;
        this.viewSource4.setOnClickListener(null);
        this.viewSource4 = null;


        // Runs last and performs the same single-use check on its own target field, then clears
        // the base toolbar fields and listeners.
        super.unbind();
    }
}
