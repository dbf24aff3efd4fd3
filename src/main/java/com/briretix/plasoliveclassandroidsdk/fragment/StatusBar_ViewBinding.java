/*
 * ButterKnife-style binding for StatusBar. The constructor stores rlMember on the target and gives
 * every clickable view a debouncing listener that forwards to target.onClick. unbind clears the
 * field and all listeners, and may run only once.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

/**
 * Binds the status bar's rlMember and routes rlMessage, rlSet, rlMember and (where the layout has
 * it) llNetwork to onClick.
 */
public class StatusBar_ViewBinding implements Unbinder {
  private StatusBar target;

  private View[] viewSources;

  @UiThread
  public StatusBar_ViewBinding(final StatusBar target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks rlMember, so every status bar layout must
    // contain it, as well as rlMessage and rlSet.
    target.rlMember = Utils.findRequiredView(source, R.id.rlMember, "field 'rlMember' and method 'onClick'");
    // llNetwork is looked up with plain findViewById, so it is null in layouts without it; the
    // null checks in both loops are there for that case.
    viewSources = new View[]{
        Utils.findRequiredView(source, R.id.rlMessage, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.rlSet, "method 'onClick'"),
        target.rlMember,
        source.findViewById(R.id.llNetwork)};
    for (View view : viewSources) {
      if (view != null) {
        // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly,
        // so a double tap opens one popup, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
    }
  }

  @Override
  public void unbind() {
    StatusBar target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMember = null;
    for (View view : viewSources) {
      if (view != null) {
        view.setOnClickListener(null);
      }
    }
    viewSources = null;
  }
}
