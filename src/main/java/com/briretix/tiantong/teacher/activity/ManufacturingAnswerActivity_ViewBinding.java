/*
 * Looks up the required web_view in a root view and assigns it to the activity's webView field;
 * unbind nulls the field.
 */
package com.briretix.tiantong.teacher.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;

public class ManufacturingAnswerActivity_ViewBinding implements Unbinder {
  private ManufacturingAnswerActivity target;

  public ManufacturingAnswerActivity_ViewBinding(ManufacturingAnswerActivity target) {
    // With no root given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ManufacturingAnswerActivity_ViewBinding(ManufacturingAnswerActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ManufacturingAnswerActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
