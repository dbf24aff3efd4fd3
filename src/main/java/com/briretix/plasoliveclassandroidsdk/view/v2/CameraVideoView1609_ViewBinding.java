/*
 * Binds three extra views of a CameraVideoView1609 (two LinearLayouts and an ImageView), found by
 * id in the source view, on top of the parent binding's fields, and clears them again on unbind.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class CameraVideoView1609_ViewBinding extends CameraVideoView_ViewBinding {
  private CameraVideoView1609 target;

  public CameraVideoView1609_ViewBinding(CameraVideoView1609 target) {
    this(target, target);
  }

  public CameraVideoView1609_ViewBinding(CameraVideoView1609 target, View source) {
    super(target, source);

    this.target = target;

    target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
    // The field mLlName is filled from the leftTopLayout id, so the field and id names differ
    // here.
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.leftTopLayout, "field 'mLlName'", LinearLayout.class);
    target.mIvFixed = Utils.findRequiredViewAsType(source, R.id.iv_fixed, "field 'mIvFixed'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraVideoView1609 target = this.target;
    // The first unbind nulls target, so any second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlScore = null;
    target.mLlName = null;
    target.mIvFixed = null;

    // This class's own fields are cleared first; the parent binding then releases the fields it
    // bound.
    super.unbind();
  }
}
