/*
 * Binds the titleBar field of SpeakerListFragment1609 after the base bindings are set. The
 * constructor fails if the layout has no titleBar view, and unbind nulls the field before
 * delegating.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.view.View;

import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.group.SpeakerListFragment_ViewBinding;

public class SpeakerListFragment1609_ViewBinding extends SpeakerListFragment_ViewBinding {
  private SpeakerListFragment1609 target;

  public SpeakerListFragment1609_ViewBinding(SpeakerListFragment1609 target, View source) {
    super(target, source);

    this.target = target;

    target.titleBar = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the field can be nulled and the view reference
    // still cleared.
    SpeakerListFragment1609 target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    super.unbind();
  }
}
