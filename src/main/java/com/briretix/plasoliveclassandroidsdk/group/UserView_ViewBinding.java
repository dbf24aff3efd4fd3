/*
 * ButterKnife-style binding for UserView that finds ivHead and tvName in the view and clears them
 * on unbind.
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

public class UserView_ViewBinding implements Unbinder {
  private UserView target;

  @UiThread
  public UserView_ViewBinding(UserView target) {
    // The view itself is the source, matching ButterKnife.bind(this) in UserView's constructor.
    this(target, target);
  }

  @UiThread
  public UserView_ViewBinding(UserView target, View source) {
    this.target = target;

    // Both views are required; a layout missing either one, or holding the wrong type, throws
    // here.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserView target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
  }
}
