/*
 * A status bar with its own layout that handles taps on the message, settings and member buttons
 * and passes any other id to StatusBar. It remembers the last tapped button, and on a tap of a
 * different button hides the current fragment and restores the previous button's dark background.
 * Message opens a popup beside the button. Member opens a sliding user-list fragment on tablets
 * and a dialog on phones.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.newupime.IStuToolButtonListener;
import com.briretix.plasoliveclassandroidsdk.newupime.group.UserListDialogFragment1609;
import com.briretix.plasoliveclassandroidsdk.newupime.group.UserListFragment1609;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.view.MessageAndFeedbackPopupWindow;

public class StatusBar1609S extends StatusBar1609 {


    /**
     * A fragment shown for the current button, hidden when a different button is tapped.
     */
    private Fragment mCurrentFragment = null;

    /**
     * The last tapped button, compared by id to detect a switch to a different one.
     */
    private View mCurrentView = null;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_function_s;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // The hide runs only when a previous button exists, its id differs, and a current fragment
        // is set. The tapped view becomes current either way.
        int i = v.getId();
        if(mCurrentView != null){
            if( mCurrentView.getId() != i ){
                if(mCurrentFragment != null){
                    getFragmentManager().beginTransaction()
                            .hide(mCurrentFragment)
                            .commit();
                    mCurrentView.setBackground(context.getDrawable(R.drawable.bg_circle_dark));
                }
            }
        }
        mCurrentView = v;
        if(R.id.rlMessage == i){ //群聊
            // Builds a new popup on every tap and drops the reference when it is dismissed.
            messageAndFeedbackPopupWindow = new MessageAndFeedbackPopupWindow(context, isPad);
            messageAndFeedbackPopupWindow.showRight(v);
            messageAndFeedbackPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    messageAndFeedbackPopupWindow = null;
                }
            });

        }else if(R.id.rlSet == i){ //设置
            CommUtil.isPad(context);
        }else if(R.id.rlMember == i){ //成员
            // On tablets an existing fragment is found by tag and shown again, so repeated taps do
            // not add a second one. Otherwise a new one is added to cl_function_container, and
            // both paths use the slide animations.
            if(CommUtil.isPad(context)){
                UserListFragment1609 fragment = (UserListFragment1609) getFragmentManager().findFragmentByTag("UserListFragment1609");
                if(fragment != null){
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations (R.anim.translate_into, R.anim.translate_exit)
                            .show(fragment)
                            .commit();
                }else{
                    fragment = UserListFragment1609.newInstance();
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations (R.anim.translate_into, R.anim.translate_exit)
                            .add(R.id.cl_function_container, fragment, "UserListFragment1609")
                            .commit();
                }
            }else{
                // The member button stays highlighted while the dialog is open; the listener
                // restores the dark background on dismiss.
                rlMember.setBackground(context.getDrawable(R.drawable.bg_circle_dark_click));
                UserListDialogFragment1609 fragment = UserListDialogFragment1609.newInstance(rlMember);
                fragment.show(getChildFragmentManager(), "UserListFragment");
                fragment.addStuToolBarListener(new IStuToolButtonListener() {
                    @Override
                    public void onDismiss() {
                        rlMember.setBackground(context.getDrawable(R.drawable.bg_circle_dark));
                    }
                });
            }
        }else {
            super.onClick(v);
        }
    }
}
