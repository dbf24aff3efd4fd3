/*
 * Supplies the layout and click handling for one status bar variant. The exit button (bound
 * through the generated binding class) and the network, message and member buttons (routed through
 * onClick) each open their own UI. The popup fields hold a popup only while it is open, because
 * each dismiss listener sets its field back to null. The member button reuses one user list
 * fragment by tag, so repeated clicks show the same instance instead of stacking new ones.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.view.View;
import android.widget.PopupWindow;

import butterknife.OnClick;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.R2;
import com.briretix.plasoliveclassandroidsdk.newupime.ExitClassPopupWindow1609;
import com.briretix.plasoliveclassandroidsdk.newupime.group.UserListFragment1609;
import com.briretix.plasoliveclassandroidsdk.view.MessageAndFeedbackPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.NetworkStatusPopupWindow;

public class StatusBar1609T extends StatusBar1609 {

    /**
     * Non-null only while the exit popup is open; the dismiss listener in exit resets it.
     */
    private ExitClassPopupWindow1609 exitClassPopupWindow1609;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_function_t;
    }

    /**
     * Each click builds a new popup, and the field then points at the newest one.
     */
    @OnClick(R2.id.rlExit)
    public void exit(final View view) {
        exitClassPopupWindow1609 = new ExitClassPopupWindow1609(context);
        exitClassPopupWindow1609.show(view);
        // The listener is attached after show, and the dismiss callback clears the field once the
        // user closes the popup.
        exitClassPopupWindow1609.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                exitClassPopupWindow1609 = null;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llNetwork) {
            networkStatusPopupWindow = new NetworkStatusPopupWindow();
            // The popup is anchored to the clicked view's parent, not to the view itself, and is
            // shown through this fragment's child manager.
            networkStatusPopupWindow.show(getChildFragmentManager(), (View) view.getParent());
        }

        if (id == R.id.rlMessage) {
            messageAndFeedbackPopupWindow = new MessageAndFeedbackPopupWindow(context, isPad);
            messageAndFeedbackPopupWindow.show(view);
            // The field is cleared on dismiss, matching the exit popup.
            messageAndFeedbackPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    messageAndFeedbackPopupWindow = null;
                }
            });
        }

        if (id == R.id.rlSet) {

        }

        if (id == R.id.rlMember) {
            // The lookup uses the parent fragment manager, so the tag and cl_function_container
            // are resolved in the host. The same tag string is used when adding, so the second and
            // later clicks take the show branch.
            UserListFragment1609 userListFragment1609 = (UserListFragment1609) getFragmentManager().findFragmentByTag("UserListFragment1609");
            if (userListFragment1609 != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.translate_into, R.anim.translate_exit)
                        .show(userListFragment1609)
                        .commit();
            } else {
                // This branch runs on the first click, creating the list and adding it under the
                // tag the lookup above searches for.
                userListFragment1609 = UserListFragment1609.newInstance();
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.translate_into, R.anim.translate_exit)
                        .add(R.id.cl_function_container, userListFragment1609, "UserListFragment1609")
                        .commit();
            }
        }


    }
}
