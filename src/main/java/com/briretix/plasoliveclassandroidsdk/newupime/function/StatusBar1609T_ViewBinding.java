/*
 * Wires the rlExit click of StatusBar1609T to its exit method, on top of the bindings set up by
 * the base class. findRequiredView throws if the layout lacks that id. unbind clears this class's
 * state first and then hands over to the superclass.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.StatusBar_ViewBinding;

public class StatusBar1609T_ViewBinding extends StatusBar_ViewBinding {
  private StatusBar1609T target;

  private View exitView;

  public StatusBar1609T_ViewBinding(final StatusBar1609T target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlExit, "method 'exit'");
    exitView = view;
    // The debouncing listener drops rapid repeat taps before they reach exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exit(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listener drops the anonymous class's captured reference to the target.
    exitView.setOnClickListener(null);
    exitView = null;

    super.unbind();
  }
}
