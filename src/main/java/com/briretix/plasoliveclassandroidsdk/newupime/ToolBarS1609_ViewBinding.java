/*
 * Connects six toolbar buttons of ToolBarS1609 to its onClickT method, on top of the base toolbar
 * binding. Each button is looked up as a required view, with the target method named for the
 * failure message, and is given a DebouncingOnClickListener. The views are kept in fields only so
 * unbind can remove those listeners. Unbind works once; a second call throws
 * IllegalStateException.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.ToolBar_ViewBinding;

public class ToolBarS1609_ViewBinding extends ToolBar_ViewBinding {
  private ToolBarS1609 target;

  private View viewChoice;

  private View viewPen;

  private View viewText;

  private View viewRubber;

  private View viewShape;

  private View viewPic;

  @UiThread
  public ToolBarS1609_ViewBinding(final ToolBarS1609 target, View source) {
    // The base binding runs first, so the inherited toolbar views are bound before these click
    // listeners are set.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_choice, "method 'onClickT'");
    viewChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_pen, "method 'onClickT'");
    viewPen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_text, "method 'onClickT'");
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_rubber, "method 'onClickT'");
    viewRubber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_shape, "method 'onClickT'");
    viewShape = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_pic, "method 'onClickT'");
    viewPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first lets a repeated unbind be detected; the base unbind runs last, after
    // this class has removed its own listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewChoice.setOnClickListener(null);
    viewChoice = null;
    viewPen.setOnClickListener(null);
    viewPen = null;
    viewText.setOnClickListener(null);
    viewText = null;
    viewRubber.setOnClickListener(null);
    viewRubber = null;
    viewShape.setOnClickListener(null);
    viewShape = null;
    viewPic.setOnClickListener(null);
    viewPic = null;

    super.unbind();
  }
}
