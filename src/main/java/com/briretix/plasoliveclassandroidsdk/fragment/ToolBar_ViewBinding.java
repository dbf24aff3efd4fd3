/*
 * Binds the base toolbar's tool buttons from a view hierarchy onto a ToolBar and routes clicks on
 * most of them to its onClick method. It implements ButterKnife's Unbinder so the links can be
 * dropped later. The constructor looks up each view, casts it to ToolButton and stores it on the
 * target. For views with a click handler it also keeps a private reference so unbind can detach
 * the listener. ToolBarT_ViewBinding builds on this class and calls both the constructor and
 * unbind.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.view.v2.ToolButton;

public class ToolBar_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the bindings as cleared.
   */
  private ToolBar target;

  /**
   * One field per view that received a listener, seven in all; tb_setting and tb_out are not kept
   * because they get none.
   */
  private View viewSource;
  private View viewSource1;
  private View viewSource2;
  private View viewSource3;
  private View viewSource4;
  private View viewSource5;
  private View viewSource6;

  public ToolBar_ViewBinding(final ToolBar target, View source) {
    this.target = target;

    View view;
    // Throws if tb_choice is not in source; castView then throws if the view is not a ToolButton,
    // each naming the field in its message.
    view = Utils.findRequiredView(source, R.id.tb_choice, "field 'tb_choice' and method 'onClick'");
    target.tb_choice = Utils.castView(view, R.id.tb_choice, "field 'tb_choice'", ToolButton.class);
    viewSource = view;
    // The listener calls the final constructor parameter target, so it keeps working and keeps
    // that object reachable until it is removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_pen, "field 'tb_pen' and method 'onClick'");
    target.tb_pen = Utils.castView(view, R.id.tb_pen, "field 'tb_pen'", ToolButton.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_text, "field 'tb_text' and method 'onClick'");
    target.tb_text = Utils.castView(view, R.id.tb_text, "field 'tb_text'", ToolButton.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_rubber, "field 'tb_rubber' and method 'onClick'");
    target.tb_rubber = Utils.castView(view, R.id.tb_rubber, "field 'tb_rubber'", ToolButton.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as fields only, with no click listener attached here; ToolBarT_ViewBinding later adds
    // one to tb_out.
    target.tb_setting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'tb_setting'", ToolButton.class);
    target.tb_out = Utils.findRequiredViewAsType(source, R.id.tb_out, "field 'tb_out'", ToolButton.class);
    view = Utils.findRequiredView(source, R.id.tb_pic, "field 'tb_pic' and method 'onClick'");
    target.tb_pic = Utils.castView(view, R.id.tb_pic, "field 'tb_pic'", ToolButton.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view ids tb_shape and tb_focus map onto the differently named fields mTbShape and
    // mTbFocus.
    view = Utils.findRequiredView(source, R.id.tb_shape, "field 'mTbShape' and method 'onClick'");
    target.mTbShape = Utils.castView(view, R.id.tb_shape, "field 'mTbShape'", ToolButton.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_focus, "field 'mTbFocus' and method 'onClick'");
    target.mTbFocus = Utils.castView(view, R.id.tb_focus, "field 'mTbFocus'", ToolButton.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolBar target = this.target;
    // A second call throws, so each binding can be torn down once; ToolBarT_ViewBinding reaches
    // this check after clearing its own target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the target's references to these views.
    target.tb_choice = null;
    target.tb_pen = null;
    target.tb_text = null;
    target.tb_rubber = null;
    target.tb_setting = null;
    target.tb_out = null;
    target.tb_pic = null;
    target.mTbShape = null;
    target.mTbFocus = null;

    // Each stored view has its listener removed before the reference is dropped, so the views no
    // longer call into the old target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
  }
}
