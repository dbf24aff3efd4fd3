/*
 * Connects ToolBarT1609's fields and its click handler to the views of a given layout, on top of
 * the parent binding. The constructor looks up each required view by id and casts the ones held as
 * fields to ToolButton. It gives ten buttons a DebouncingOnClickListener that forwards to
 * onClickT. tb_out is only assigned and gets no listener. unbind nulls the target's fields,
 * detaches every listener and then calls the parent's unbind; a second call throws.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.ToolBar_ViewBinding;
import com.briretix.plasoliveclassandroidsdk.view.v2.ToolButton;

public class ToolBarT1609_ViewBinding extends ToolBar_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null target marks the bindings as released.
   */
  private ToolBarT1609 target;

  /**
   * Each view with a listener is kept here so that unbind can detach it.
   */
  private View viewTbClear;
  private View viewTbCloud;
  private View viewTbShape;
  private View viewTbFocus;
  private View viewTbTool;
  private View viewTbPen;
  private View viewTbText;
  private View viewTbRubber;
  private View viewTbPic;
  private View viewTbChoice;

  public ToolBarT1609_ViewBinding(ToolBarT1609 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so every listed
    // view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tb_tool, "field 'tb_tool' and method 'onClickT'");
    target.tb_tool = Utils.castView(view, R.id.tb_tool, "field 'tb_tool'", ToolButton.class);
    viewTbTool = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClickT once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    // tb_out is bound by type with no listener, so taps on it never reach onClickT.
    target.tb_out = Utils.findRequiredViewAsType(source, R.id.tb_out, "field 'tb_out'", ToolButton.class);
    view = Utils.findRequiredView(source, R.id.tb_cloud, "field 'tb_cloud' and method 'onClickT'");
    target.tb_cloud = Utils.castView(view, R.id.tb_cloud, "field 'tb_cloud'", ToolButton.class);
    viewTbCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_shape, "field 'tb_shape' and method 'onClickT'");
    target.tb_shape = Utils.castView(view, R.id.tb_shape, "field 'tb_shape'", ToolButton.class);
    viewTbShape = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_focus, "field 'tb_focus' and method 'onClickT'");
    target.tb_focus = Utils.castView(view, R.id.tb_focus, "field 'tb_focus'", ToolButton.class);
    viewTbFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_clear, "field 'tb_clear' and method 'onClickT'");
    target.tb_clear = Utils.castView(view, R.id.tb_clear, "field 'tb_clear'", ToolButton.class);
    viewTbClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    // Pen, text, rubber, picture and choice get only a listener here; this binding assigns none of
    // their target fields.
    view = Utils.findRequiredView(source, R.id.tb_pen, "method 'onClickT'");
    viewTbPen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_text, "method 'onClickT'");
    viewTbText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_rubber, "method 'onClickT'");
    viewTbRubber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_pic, "method 'onClickT'");
    viewTbPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_choice, "method 'onClickT'");
    viewTbChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickT(v);
      }
    });
  }

  @Override
  public void unbind() {
    ToolBarT1609 target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are nulled first, then each listener is removed, and the parent unbind runs
    // last.
    target.tb_tool = null;
    target.tb_out = null;
    target.tb_cloud = null;
    target.tb_shape = null;
    target.tb_focus = null;
    target.tb_clear = null;

    viewTbTool.setOnClickListener(null);
    viewTbTool = null;
    viewTbCloud.setOnClickListener(null);
    viewTbCloud = null;
    viewTbShape.setOnClickListener(null);
    viewTbShape = null;
    viewTbFocus.setOnClickListener(null);
    viewTbFocus = null;
    viewTbClear.setOnClickListener(null);
    viewTbClear = null;
    viewTbPen.setOnClickListener(null);
    viewTbPen = null;
    viewTbText.setOnClickListener(null);
    viewTbText = null;
    viewTbRubber.setOnClickListener(null);
    viewTbRubber = null;
    viewTbPic.setOnClickListener(null);
    viewTbPic = null;
    viewTbChoice.setOnClickListener(null);
    viewTbChoice = null;

    super.unbind();
  }
}
