/*
 * A user list dialog placed next to an anchor view. newInstance records the screen position of the
 * anchor's grandparent: y on a pad, the right-edge x on a phone. resetLayout reads these back into
 * the window attributes. On a pad the dialog sits top-right, 350dp wide, from that y down to the
 * screen bottom. On a phone it sits top-left at that x, 340dp wide and full height. The speaker
 * and listener containers are filled with the 1609 list fragments via the child fragment manager.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.group.UserListFragment;
import com.briretix.plasoliveclassandroidsdk.newupime.IStuToolButtonListener;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.util.Res;

public class UserListDialogFragment1609 extends UserListFragment {

    public static UserListDialogFragment1609 newInstance(View relatedView) {
        UserListDialogFragment1609 userListDialogFragment = new UserListDialogFragment1609();
        Bundle bundle = new Bundle();

        boolean isPad = CommUtil.isPad(relatedView.getContext());
        // The position is taken two levels up from the anchor, not from the anchor itself.
        View parent = (View) relatedView.getParent();
        if (parent != null) {
            parent = (View) parent.getParent();
        }

        if (isPad) {
            int location[] = new int[2];
            parent.getLocationOnScreen(location);
            // On a pad only the top edge matters. For example, a grandparent at screen y 120
            // yields window y 120.
            bundle.putInt("y", location[1]);

        } else {

            int location[] = new int[2];
            parent.getLocationOnScreen(location);
            // On a phone the dialog starts at the view's right edge. For example, left 0 and width
            // 200 give x 200.
            bundle.putInt("x", location[0] + parent.getWidth());

        }
        bundle.putBoolean("isPad", isPad);
        userListDialogFragment.setArguments(bundle);
        return userListDialogFragment;
    }


    @Override
    protected void resetLayout() {
        Context context = getContext();
        if (context != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();

            Bundle arguments = getArguments();
            // Phones never store "y", so this is 0 for them.
            windowLayoutParams.y = arguments != null ? arguments.getInt("y", 0) : 0;


            if (CommUtil.isPad(context)) {
                windowLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                windowLayoutParams.width = Res.dp2px(context, 350);
                // The height fills from y to the bottom. For example, 1600 - 120 = 1480 pixels.
                windowLayoutParams.height = displayMetrics.heightPixels - windowLayoutParams.y;
            } else {
                windowLayoutParams.x = arguments.getInt("x", 0);
                windowLayoutParams.width = Res.dp2px(context, 340);
                windowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                // Full screen height, consistent with y being 0 on phones.
                windowLayoutParams.height = displayMetrics.heightPixels;
            }

            window.setAttributes(windowLayoutParams);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Each show variant sets its own gravity after the base show: start-top here, top-right in
        // showRight.
        setDialogGravity(Gravity.START | Gravity.TOP);
    }

    @Override
    public void showRight(@NonNull FragmentManager manager, String tag) {
        super.showRight(manager, tag);
        setDialogGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @Override
    protected void showSpeakerList() {
        // Replace swaps any earlier speaker list in the container for a new one.
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
                .replace(R.id.speakersContainer, SpeakerListFragment1609.newInstance(), "SpeakerListFragment")
                .commit();
    }

    @Override
    protected void showAllMembers() {
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.listenersContainer, AllMemberListFragment1609.newInstance(CommUtil.isPad(getContext())), "AllMemberListFragment").commit();
    }

    @Override
    protected void showAllGroupMember() {
        ivType.setImageResource(R.drawable.ic_user_list);

        FragmentManager fm = getChildFragmentManager();
        // This uses the same container as showAllMembers, so the two lists replace each other,
        // each under its own tag.
        fm.beginTransaction().replace(R.id.listenersContainer, AllGroupMemberListFragment1609.newInstance(CommUtil.isPad(getContext())), "AllListenerListFragment").commit();
    }

    /**
     * Stores the listener in the inherited field used by the base class.
     */
    public void addStuToolBarListener(IStuToolButtonListener mStuToolButtonListener) {
        this.mStuToolButtonListener = mStuToolButtonListener;
    }

}
