/*
 * ButterKnife-style binding that sets SpeakerListFragment.rvSpeakerList from the inflated view and
 * clears it again on unbind.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class SpeakerListFragment_ViewBinding implements Unbinder {
  private SpeakerListFragment target;

  @UiThread
  public SpeakerListFragment_ViewBinding(SpeakerListFragment target, View source) {
    this.target = target;

    // This throws if the layout has no rvSpeakerList or if that view is not a RecyclerView.
    target.rvSpeakerList = Utils.findRequiredViewAsType(source, R.id.rvSpeakerList, "field 'rvSpeakerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerListFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSpeakerList = null;
  }
}
