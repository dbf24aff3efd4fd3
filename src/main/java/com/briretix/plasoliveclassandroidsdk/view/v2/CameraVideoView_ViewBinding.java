/*
 * Binds the camera tile's child views into its package-private fields. The constructor looks up
 * each id in the source view and assigns the result. unbind sets the same fields and its own
 * target reference back to null.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

/**
 * ButterKnife binding of the camera tile's common views.
 */
public class CameraVideoView_ViewBinding implements Unbinder {
  private CameraVideoView target;

  @UiThread
  public CameraVideoView_ViewBinding(CameraVideoView target) {
    // The tile is its own source view, since CameraVideoView inflates its layout into itself
    // before binding.
    this(target, target);
  }

  @UiThread
  public CameraVideoView_ViewBinding(CameraVideoView target, View source) {
    this.target = target;

    // findRequiredView throws if an id is missing, so every layout a subclass returns from
    // getLayoutId must contain all eleven of these ids.
    target.clRoot = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.ivMirror = Utils.findRequiredView(source, R.id.ivMirror, "field 'ivMirror'");
    target.ivFullScreen = Utils.findRequiredView(source, R.id.ivFullScreen, "field 'ivFullScreen'");
    target.ivMedal = Utils.findRequiredView(source, R.id.ivMedal, "field 'ivMedal'");
    // The AsType variants also cast, and fail when the found view is not of the given class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMedalCount = Utils.findRequiredViewAsType(source, R.id.tvMedalCount, "field 'tvMedalCount'", TextView.class);
    target.ivRoleText = Utils.findRequiredViewAsType(source, R.id.ivRoleText, "field 'ivRoleText'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", ViewGroup.class);
    target.ivCameraOff = Utils.findRequiredViewAsType(source, R.id.ivCameraOff, "field 'ivCameraOff'", ImageView.class);
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceVolumeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraVideoView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.bottomLayout = null;
    target.ivMirror = null;
    target.ivFullScreen = null;
    target.ivMedal = null;
    target.tvName = null;
    target.tvMedalCount = null;
    target.ivRoleText = null;
    target.videoContainer = null;
    target.ivCameraOff = null;
    target.voiceView = null;
  }
}
