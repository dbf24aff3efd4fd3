/*
 * Binds the three child views of a SimpleGroupMemberView (ivHead, tvMedalCount, tvName) by id, and
 * each lookup throws if its view is absent or of the wrong type. unbind nulls them once.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class SimpleGroupMemberView_ViewBinding implements Unbinder {
  private SimpleGroupMemberView target;

  @UiThread
  public SimpleGroupMemberView_ViewBinding(SimpleGroupMemberView target) {
    // The view is its own source, so the lookup searches its own children.
    this(target, target);
  }

  @UiThread
  public SimpleGroupMemberView_ViewBinding(SimpleGroupMemberView target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvMedalCount = Utils.findRequiredViewAsType(source, R.id.tvMedalCount, "field 'tvMedalCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleGroupMemberView target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvMedalCount = null;
    target.tvName = null;
  }
}
