/*
 * Connects MessageReadFragment's annotated fields to views found by id in the inflated layout and
 * routes taps on llAllMessage to onViewClicked. The constructor runs from ButterKnife.bind, and
 * unbind clears the fields and the click listener again; it may run only once.
 */
package com.briretix.tiantong.teacher.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.view.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageReadFragment_ViewBinding implements Unbinder {
  private MessageReadFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View llAllMessageView;

  @UiThread
  public MessageReadFragment_ViewBinding(final MessageReadFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout makes this throw, and the description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.llAllMessage, "field 'llAllMessage' and method 'onViewClicked'");
    target.llAllMessage = Utils.castView(view, R.id.llAllMessage, "field 'llAllMessage'", RelativeLayout.class);
    llAllMessageView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so rapid
    // taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAllMessage = Utils.findRequiredViewAsType(source, R.id.tvAllMessage, "field 'tvAllMessage'", TextView.class);
    target.swipeAllMessage = Utils.findRequiredViewAsType(source, R.id.swipeAllMessage, "field 'swipeAllMessage'", SmartRefreshLayout.class);
    target.rvAllMessage = Utils.findRequiredViewAsType(source, R.id.rvAllMessage, "field 'rvAllMessage'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReadFragment target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAllMessage = null;
    target.tvAllMessage = null;
    target.swipeAllMessage = null;
    target.rvAllMessage = null;
    target.stateLayout = null;

    llAllMessageView.setOnClickListener(null);
    llAllMessageView = null;
  }
}
