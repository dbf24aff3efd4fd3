/*
 * Fills the timer text and recorder area for the recording fragment after the base binding has set
 * the lamp image. Unbind clears both fields before the base clears its own.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.status;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class StatusFragment1609T_ViewBinding extends StatusFragment1609_ViewBinding {
  private StatusFragment1609T target;

  @UiThread
  public StatusFragment1609T_ViewBinding(StatusFragment1609T target, View source) {
    super(target, source);

    this.target = target;

    target.tvRecorderTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvRecorderTime'", TextView.class);
    // Only a View is required here, not a specific type, and it is missing-checked like the
    // others.
    target.vRecorder = Utils.findRequiredView(source, R.id.ll_recorder, "field 'vRecorder'");
  }

  @Override
  public void unbind() {
    StatusFragment1609T target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecorderTime = null;
    target.vRecorder = null;

    super.unbind();
  }
}
