/*
 * Finds the lamp ImageView by id in the inflated view and stores it in the fragment. unbind clears
 * it, and the subclass bindings call both steps through super.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.status;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class StatusFragment1609_ViewBinding implements Unbinder {
  private StatusFragment1609 target;

  @UiThread
  public StatusFragment1609_ViewBinding(StatusFragment1609 target, View source) {
    this.target = target;

    // Throws when the id is missing or is not an ImageView, naming the field in the message.
    target.ivRecorderStatus = Utils.findRequiredViewAsType(source, R.id.iv_breathing_lamp, "field 'ivRecorderStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusFragment1609 target = this.target;
    // Clearing target makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecorderStatus = null;
  }
}
