/*
 * Connects DataCenterFragment's fields to views in an inflated layout and routes clicks back to
 * the fragment. The constructor looks up each id in source, casts it and assigns the fragment's
 * field. The five clickable views are also kept in their own fields and given listeners that call
 * onViewClicked. unbind reverses this by clearing fields and listeners, and it may run only once.
 */
package com.briretix.tiantong.teacher.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;

public class DataCenterFragment_ViewBinding implements Unbinder {
    private DataCenterFragment target;

    /**
     * Kept only so unbind can detach the click listener set on each of these views.
     */
    private View view7f090258;
    private View view7f09004a;
    private View view7f0903ed;
    private View view7f09004b;
    private View view7f090343;

    @UiThread
    public DataCenterFragment_ViewBinding(DataCenterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, using this text to name the
        // field and method in the message. castView likewise throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.my_data, "field 'myData' and method 'onViewClicked'");
        target.myData = Utils.castView(view, R.id.my_data, "field 'myData'", TextView.class);
        view7f090258 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, then forwards the click to
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_file, "field 'addFile' and method 'onViewClicked'");
        target.addFile = Utils.castView(view, R.id.add_file, "field 'addFile'", ImageView.class);
        view7f09004a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.transmission, "field 'transmission' and method 'onViewClicked'");
        target.transmission = Utils.castView(view, R.id.transmission, "field 'transmission'", ImageView.class);
        view7f0903ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step and need no stored
        // reference.
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.add_file2, "field 'addFile2' and method 'onViewClicked'");
        target.addFile2 = Utils.castView(view, R.id.add_file2, "field 'addFile2'", ImageView.class);
        view7f09004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        view7f090343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataCenterFragment target = this.target;
        // Clearing target before anything else makes a second call fail here instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myData = null;
        target.addFile = null;
        target.transmission = null;
        target.layout1 = null;
        target.addFile2 = null;
        target.layout2 = null;
        target.editText = null;
        target.search = null;
        target.listView = null;

        // Removing the listeners drops their references to the fragment, so the views can no
        // longer reach it after unbind.
        view7f090258.setOnClickListener(null);
        view7f090258 = null;
        view7f09004a.setOnClickListener(null);
        view7f09004a = null;
        view7f0903ed.setOnClickListener(null);
        view7f0903ed = null;
        view7f09004b.setOnClickListener(null);
        view7f09004b = null;
        view7f090343.setOnClickListener(null);
        view7f090343 = null;
    }
}
