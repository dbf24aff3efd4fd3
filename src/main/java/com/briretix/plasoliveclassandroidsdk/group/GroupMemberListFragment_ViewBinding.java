/*
 * Wires GroupMemberListFragment's four view fields to an inflated layout by id and routes taps on
 * the back view to onBackClick. Each lookup throws if the view is absent or of the wrong type.
 * unbind clears the fields and the listener, and it may run only once.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class GroupMemberListFragment_ViewBinding implements Unbinder {
  private GroupMemberListFragment target;

  /**
   * Held separately so that the listener can be removed after the fragment's fields are nulled.
   */
  private View viewTvBack;

  @UiThread
  public GroupMemberListFragment_ViewBinding(final GroupMemberListFragment target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onBackClick'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // Taps are debounced, so a quick double tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.rvGroupMemberList = Utils.findRequiredViewAsType(source, R.id.rvGroupMemberList, "field 'rvGroupMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvBack = null;
    target.tvGroupName = null;
    target.rvGroupMemberList = null;

    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
