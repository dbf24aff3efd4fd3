/*
 * Extends the UserView binding with three listener-only views. The base constructor binds the
 * shared fields first, then this one binds the rest by id from the same source. unbind clears them
 * in reverse order.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class ListenerUserView_ViewBinding extends UserView_ViewBinding {
  private ListenerUserView target;

  @UiThread
  public ListenerUserView_ViewBinding(ListenerUserView target) {
    // The view itself serves as the source, so its own children are searched.
    this(target, target);
  }

  @UiThread
  public ListenerUserView_ViewBinding(ListenerUserView target, View source) {
    super(target, source);

    this.target = target;

    target.ivPlatformState = Utils.findRequiredViewAsType(source, R.id.ivPlatformState, "field 'ivPlatformState'", ImageView.class);
    target.ivHandsup = Utils.findRequiredViewAsType(source, R.id.ivHandsup, "field 'ivHandsup'", ImageView.class);
    target.tvMedal = Utils.findRequiredViewAsType(source, R.id.tvMedal, "field 'tvMedal'", TextView.class);
  }

  @Override
  public void unbind() {
    ListenerUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlatformState = null;
    target.ivHandsup = null;
    target.tvMedal = null;

    // The subclass fields are cleared first, then the base ones. Because of this class's own
    // target check, a second call throws before reaching the base.
    super.unbind();
  }
}
