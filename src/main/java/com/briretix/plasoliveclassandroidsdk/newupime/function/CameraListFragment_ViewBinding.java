/*
 * Binds the fragment's three view fields to views looked up by id in the inflated layout, failing
 * if any is missing or of the wrong type, and unbind sets them back to null.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.view.CameraScrollView;

public class CameraListFragment_ViewBinding implements Unbinder {
  private CameraListFragment target;

  public CameraListFragment_ViewBinding(CameraListFragment target, View source) {
    this.target = target;

    target.mLlCameraList = Utils.findRequiredViewAsType(source, R.id.ll_camera_list, "field 'mLlCameraList'", LinearLayout.class);
    target.mCsView = Utils.findRequiredViewAsType(source, R.id.hr_camera, "field 'mCsView'", CameraScrollView.class);
    target.mFlScroll = Utils.findRequiredViewAsType(source, R.id.ll_can_scroll, "field 'mFlScroll'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CameraListFragment target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCameraList = null;
    target.mCsView = null;
    target.mFlScroll = null;
  }
}
