/*
 * Shared state and click handling for the class screen's status bars. onAttach caches the context
 * and whether the device is a pad, and onClick passes both to the message popup. onClick opens a
 * new network-status popup through the child fragment manager, or a message popup anchored at the
 * clicked view. onDestroyView dismisses the message popup and releases the view binding that a
 * subclass stores in unbinder.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.view.MessageAndFeedbackPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.NetworkStatusPopupWindow;

/**
 * Base of the class screen's status bars: messages, members, settings (StatusBar_ViewBinding routes
 * their clicks to onClick) and the popups they open.
 */
public abstract class StatusBar extends Fragment {

    protected View view;
    protected Unbinder unbinder;
    protected boolean isListener;
    protected Context context;
    protected boolean isPad;
    protected MessageAndFeedbackPopupWindow messageAndFeedbackPopupWindow;
    protected NetworkStatusPopupWindow networkStatusPopupWindow;
    protected View rlMember;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields are set before any view exists, so subclass view code and onClick can read
        // them from then on.
        this.context = context;
        isPad = CommUtil.isPad(context);
    }

    /** Shows that the class has been prolonged. */
    public abstract void showDelay();

    public void onClick(View v) {
        if (v.getId() == R.id.llNetwork) {
            // A fresh popup is made on every click, and the field keeps only the latest one.
            networkStatusPopupWindow = new NetworkStatusPopupWindow();
            networkStatusPopupWindow.show(getChildFragmentManager(), v);
        } else if (v.getId() == R.id.rlMessage) {
            // The message popup is anchored at the clicked view, so it opens next to rlMessage.
            messageAndFeedbackPopupWindow = new MessageAndFeedbackPopupWindow(context, isPad);
            messageAndFeedbackPopupWindow.show(v);
        }
    }

    @Override
    public void onDestroyView() {
        if (messageAndFeedbackPopupWindow != null) {
            messageAndFeedbackPopupWindow.dismiss();
        }
        // unbinder is set to null after unbinding, because a binding such as StatusBar_ViewBinding
        // throws IllegalStateException if it is unbound a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
