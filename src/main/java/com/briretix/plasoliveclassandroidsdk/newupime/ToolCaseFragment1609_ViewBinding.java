/*
 * Wires the seven tool icons of a ToolCaseFragment1609 view to its onClick method and undoes that
 * wiring on request. The constructor looks up each icon in the given root view, keeps a reference
 * to it and installs a debouncing listener that calls target.onClick; unbind removes every
 * listener and drops the references. ButterKnife.bind creates the instance in the fragment's
 * onCreateView, and the fragment's onDestroyView calls unbind, which may run only once.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class ToolCaseFragment1609_ViewBinding implements Unbinder {
    private ToolCaseFragment1609 target;

    /**
     * One field per bound icon, kept only so unbind can reach the same view objects; each is null
     * after unbind.
     */
    private View view2764;
    private View view2733;
    private View view2763;
    private View view2748;
    private View view2704;
    private View view2705;
    private View view2708;

    public ToolCaseFragment1609_ViewBinding(final ToolCaseFragment1609 target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws if the id is absent from the inflated layout, so every one of
        // these seven ids must exist in the layout even when the icon is later hidden.
        view = Utils.findRequiredView(source, R.id.iv_timer, "method 'onClick'");
        view2764 = view;
        // The debouncing listener ignores a repeat click that arrives before it re-arms, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_cut, "method 'onClick'");
        view2733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_test, "method 'onClick'");
        view2763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_open_small_board, "method 'onClick'");
        view2748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivRedpacket, "method 'onClick'");
        view2705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivQiangdaqi, "method 'onClick'");
        view2704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivTouzi, "method 'onClick'");
        view2708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        ToolCaseFragment1609 target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call fails
        // here before touching the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing each listener stops the anonymous listeners, which hold the fragment, from
        // keeping it reachable through the views.
        view2764.setOnClickListener(null);
        view2764 = null;
        view2733.setOnClickListener(null);
        view2733 = null;
        view2763.setOnClickListener(null);
        view2763 = null;
        view2748.setOnClickListener(null);
        view2748 = null;
        view2705.setOnClickListener(null);
        view2705 = null;
        view2704.setOnClickListener(null);
        view2704 = null;
        view2708.setOnClickListener(null);
        view2708 = null;
    }
}
