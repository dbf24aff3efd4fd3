/*
 * A member-panel row with an avatar and a name. The constructor inflates the layout from
 * getLayoutId into this view and binds its fields, and bind fills them from a user. Subclasses
 * change the layout and add their own states in bind.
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
 * One row of the members panel: avatar and name; subclasses add their states.
 */
public class UserView extends FrameLayout {
    ImageView ivHead;
    TextView tvName;

    public UserView(Context context) {
        super(context);
        // getLayoutId is called from the constructor, before subclass fields are set, so an
        // override must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    protected int getLayoutId() {
        return R.layout.item_member_user;
    }

    public void bind(User user) {
        tvName.setText(user.getName());
        // The avatar is a text image made from the name and login name, not a loaded picture.
        ivHead.setImageBitmap(ImageUtil.getInsatnce().createTextImage1609(user.getName(), user.getLoginName()));
    }
}
