/*
 * Shows the full member list as a vertical list. A factory stores the pad flag in the arguments,
 * and everything else comes from the base fragment.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretix.plasoliveclassandroidsdk.group.AllMemberListFragment;

public class AllMemberListFragment1609 extends AllMemberListFragment {

    /**
     * Storing the flag in arguments keeps it across fragment recreation.
     */
    public static AllMemberListFragment1609 newInstance(boolean isPad) {
        AllMemberListFragment1609 allMemberListFragment = new AllMemberListFragment1609();
        Bundle args = new Bundle();
        args.putBoolean("isPad", isPad);
        allMemberListFragment.setArguments(args);
        return allMemberListFragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A vertical, non-reversed list, with the direction spelled out.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

}
