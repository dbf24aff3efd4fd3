/*
 * Finds each view that MainActivity marks with @BindView in a root view and assigns it to the
 * matching field. A missing id or a view of the wrong type fails the lookup. unbind nulls those
 * fields and drops the activity reference.
 */
package com.briretix.tiantong.teacher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the activity window's decor view is used, so every view in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.homework = Utils.findRequiredViewAsType(source, R.id.homework, "field 'homework'", RadioButton.class);
    target.dataCenter = Utils.findRequiredViewAsType(source, R.id.data_center, "field 'dataCenter'", RadioButton.class);
    target.my = Utils.findRequiredViewAsType(source, R.id.my, "field 'my'", RadioButton.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", RadioGroup.class);
    // maskView is declared as a plain View, so no type check or cast is needed.
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.homework = null;
    target.dataCenter = null;
    target.my = null;
    target.navigation = null;
    target.maskView = null;
    target.bottomLayout = null;
  }
}
