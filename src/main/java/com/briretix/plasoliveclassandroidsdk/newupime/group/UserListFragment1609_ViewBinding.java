/*
 * Connects UserListFragment1609's fields to the views in its layout by id and routes view events
 * to its handler methods. The constructor looks up each required view, stores it on the fragment
 * and, for views with handlers, keeps its own reference so unbind can detach the listeners.
 * spInterval gets click, editor-action and focus listeners, and ivClose and iv_set_back both call
 * onExitClick. unbind works once: it clears the fragment's fields and these listeners, and a
 * second call throws IllegalStateException.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class UserListFragment1609_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private UserListFragment1609 target;

  /**
   * This and the other view fields are kept only so unbind can remove the listeners set here.
   */
  private View ivTypeView;

  private View spIntervalView;

  private View tvInviteView;

  private View ivCloseView;

  private View ivBackView;

  private View tvIntervalView;

  @UiThread
  public UserListFragment1609_ViewBinding(final UserListFragment1609 target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from source, so every bound id must exist in
    // the layout.
    target.tvListenerCount = Utils.findRequiredViewAsType(source, R.id.tvListenerCount, "field 'tvListenerCount'", TextView.class);
    target.shiftLayout = Utils.findRequiredView(source, R.id.shiftLayout, "field 'shiftLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onTypeClick'");
    target.ivType = Utils.castView(view, R.id.ivType, "field 'ivType'", ImageView.class);
    ivTypeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.spShiftSwitch = Utils.findRequiredViewAsType(source, R.id.spShiftSwitch, "field 'spShiftSwitch'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.spInterval, "field 'spInterval', method 'onIntervalClick', method 'onEditorAction', and method 'onIntervalFocusChanged'");
    target.spInterval = Utils.castView(view, R.id.spInterval, "field 'spInterval'", AutoCompleteTextView.class);
    spIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntervalClick();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id and key event reach the handler; its return value decides whether the
        // action is consumed.
        return target.onEditorAction(p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Losing focus here is what makes the fragment save the interval.
        target.onIntervalFocusChanged(p1);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvInvite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = Utils.castView(view, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onExitClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = Utils.castView(view, R.id.iv_set_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    // tvInterval has no field on the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.tvInterval, "method 'onIntervalClick'");
    tvIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntervalClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListFragment1609 target = this.target;
    // A second unbind fails here rather than touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvListenerCount = null;
    target.shiftLayout = null;
    target.ivType = null;
    target.tvGroupName = null;
    target.spShiftSwitch = null;
    target.spInterval = null;
    target.tvCount = null;
    target.tvInvite = null;
    target.ivClose = null;
    target.ivBack = null;

    // Listeners are removed through the saved views, since the fragment's fields were just nulled.
    ivTypeView.setOnClickListener(null);
    ivTypeView = null;
    spIntervalView.setOnClickListener(null);
    ((TextView) spIntervalView).setOnEditorActionListener(null);
    spIntervalView.setOnFocusChangeListener(null);
    spIntervalView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvIntervalView.setOnClickListener(null);
    tvIntervalView = null;
  }
}
