/*
 * Assigns MessageSentFragment's three annotated view fields from the inflated layout when
 * ButterKnife.bind runs, and sets them back to null in unbind; no click handlers are bound here.
 */
package com.briretix.tiantong.teacher.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.view.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageSentFragment_ViewBinding implements Unbinder {
  private MessageSentFragment target;

  @UiThread
  public MessageSentFragment_ViewBinding(MessageSentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.swipeSentMessage = Utils.findRequiredViewAsType(source, R.id.swipeSentMessage, "field 'swipeSentMessage'", SmartRefreshLayout.class);
    target.rvSentMessage = Utils.findRequiredViewAsType(source, R.id.rvSentMessage, "field 'rvSentMessage'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSentFragment target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeSentMessage = null;
    target.rvSentMessage = null;
    target.stateLayout = null;
  }
}
