/*
 * Lists all group members in a vertical list for this UI variant. The subclass only adds a factory
 * and swaps the layout manager, and all loading and binding stay in the base class.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretix.plasoliveclassandroidsdk.group.AllGroupMemberListFragment;

public class AllGroupMemberListFragment1609 extends AllGroupMemberListFragment {


    /**
     * The flag goes into the arguments bundle, so it survives when the system recreates the
     * fragment.
     */
    public static AllGroupMemberListFragment1609 newInstance(boolean isPad) {
        AllGroupMemberListFragment1609 allGroupMemberListFragment = new AllGroupMemberListFragment1609();
        Bundle args = new Bundle();
        args.putBoolean("isPad", isPad);
        allGroupMemberListFragment.setArguments(args);
        return allGroupMemberListFragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A vertical, non-reversed list, which replaces whatever layout the base class would
        // supply.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }
}
