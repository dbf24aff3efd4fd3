/*
 * Shows the group list as a linear list. A factory passes the pad flag through the arguments, and
 * list behaviour stays in the base class.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretix.plasoliveclassandroidsdk.group.GroupListFragment;

public class GroupListFragment1609 extends GroupListFragment {

    public static GroupListFragment1609 newInstance(boolean isPad) {
        GroupListFragment1609 fragment = new GroupListFragment1609();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPad", isPad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The one-argument constructor defaults to vertical and non-reversed, the same as the
        // explicit form in the sibling fragments.
        return new LinearLayoutManager(getContext());
    }
}
