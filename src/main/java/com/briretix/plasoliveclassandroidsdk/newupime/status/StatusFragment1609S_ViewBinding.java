/*
 * Fills tvStar for the star fragment after the base binding has set the lamp image, and clears it
 * again on unbind.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.status;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class StatusFragment1609S_ViewBinding extends StatusFragment1609_ViewBinding {
  private StatusFragment1609S target;

  @UiThread
  public StatusFragment1609S_ViewBinding(StatusFragment1609S target, View source) {
    super(target, source);

    this.target = target;

    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusFragment1609S target = this.target;
    // A second unbind throws instead of passing quietly. Clearing target first is what makes that
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStar = null;

    // The base unbind then clears the lamp image field.
    super.unbind();
  }
}
