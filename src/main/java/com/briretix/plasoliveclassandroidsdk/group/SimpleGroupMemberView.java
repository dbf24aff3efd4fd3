/*
 * One member in a group row's horizontal strip. The constructor inflates the layout into this view
 * and binds its fields, and bind fills name, medal count and a text avatar from the user.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.util.ImageUtil;

/**
 * A member in a group's strip: avatar, medals and name.
 */
public class SimpleGroupMemberView extends FrameLayout {
    ImageView ivHead;
    TextView tvMedalCount;
    TextView tvName;

    public SimpleGroupMemberView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout before
        // ButterKnife looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_simple_group_member, this, true);
        ButterKnife.bind(this);
    }

    public void bind(User user) {
        tvName.setText(user.getName());
        tvMedalCount.setText(String.valueOf(user.score));
        // The avatar is an image made from the user's name and login name, not a loaded photo.
        ivHead.setImageBitmap(ImageUtil.getInsatnce().createTextImage1609(user.getName(), user.getLoginName()));
    }
}
