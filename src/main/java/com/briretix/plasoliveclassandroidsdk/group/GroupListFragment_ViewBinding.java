/*
 * Connects GroupListFragment's fields to the views of an inflated layout and routes taps on its
 * three clickable views to the fragment's handlers. The constructor looks each view up by id and
 * fails if a required view is absent or of the wrong type. It also keeps its own references to the
 * clickable views. unbind reverses all of this once: it nulls the fragment's fields and detaches
 * the listeners, and a second call throws.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class GroupListFragment_ViewBinding implements Unbinder {
  private GroupListFragment target;

  /**
   * Kept here so that unbind can still detach the listener after the fragment's fields have been
   * nulled.
   */
  private View viewIvType;

  private View viewTvGroupSetting;

  private View viewTvDismissGroup;

  @UiThread
  public GroupListFragment_ViewBinding(final GroupListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string names the
    // field and method in that error.
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    view = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onTypeClick'");
    target.ivType = Utils.castView(view, R.id.ivType, "field 'ivType'", ImageView.class);
    viewIvType = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGroupSetting, "field 'tvGroupSetting' and method 'onGroupSettingClick'");
    target.tvGroupSetting = Utils.castView(view, R.id.tvGroupSetting, "field 'tvGroupSetting'", TextView.class);
    viewTvGroupSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDismissGroup, "field 'tvDismissGroup' and method 'onDismissGroupClick'");
    target.tvDismissGroup = Utils.castView(view, R.id.tvDismissGroup, "field 'tvDismissGroup'", TextView.class);
    viewTvDismissGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissGroupClick();
      }
    });
    target.rvGroupMemberList = Utils.findRequiredViewAsType(source, R.id.rvGroupMemberList, "field 'rvGroupMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListFragment target = this.target;
    // A null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.ivType = null;
    target.tvGroupSetting = null;
    target.tvDismissGroup = null;
    target.rvGroupMemberList = null;

    viewIvType.setOnClickListener(null);
    viewIvType = null;
    viewTvGroupSetting.setOnClickListener(null);
    viewTvGroupSetting = null;
    viewTvDismissGroup.setOnClickListener(null);
    viewTvDismissGroup = null;
  }
}
