/*
 * Lists the members of one group in a vertical list. The factory passes only the group's id and
 * the pad flag through the arguments, not the Group object. The list is then built by the base
 * fragment.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.data.Group;

import com.briretix.plasoliveclassandroidsdk.group.GroupMemberListFragment;

public class GroupMemberListFragment1609 extends GroupMemberListFragment {

    /**
     * Only the id string is kept, so the fragment can be recreated from its bundle. A null group
     * throws here.
     */
    public static GroupMemberListFragment1609 newInstance(Group group, boolean isPad) {
        GroupMemberListFragment1609 fragment = new GroupMemberListFragment1609();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", group.getGroupId());
        bundle.putBoolean("isPad", isPad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A vertical, non-reversed list replaces the base layout manager.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

}
