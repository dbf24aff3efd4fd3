/*
 * A member-panel row for a listener. It takes its layout from getLayoutId and adds the online,
 * hands-up and medal views to the avatar and name that UserView.bind fills.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.R;

/**
 * A listener's row: online state, hands-up (microphone on) and medals.
 */
public class ListenerUserView extends UserView {
    ImageView ivPlatformState;
    ImageView ivHandsup;
    TextView tvMedal;

    public ListenerUserView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_member_listener;
    }

    @Override
    public void bind(User user) {
        super.bind(user);
        // The online state goes through the selected state, for the layout's drawable to show.
        ivPlatformState.setSelected(user.isOnline());
        // INVISIBLE keeps the icon's space, so rows stay aligned whether or not the microphone is
        // open.
        ivHandsup.setVisibility(user.isMicroOpened() ? View.VISIBLE : View.INVISIBLE);
        tvMedal.setText(String.valueOf(user.score));
    }
}
