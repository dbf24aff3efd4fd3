/*
 * The listener list of the members panel. onCreateView inflates a RecyclerView as the whole view
 * and sets its layout manager and adapter. onActivityCreated subscribes to user, group and score
 * changes on the main thread and fills the list once directly. refresh sends getUsers() to the
 * adapter, which subclasses change to pick and order the rows.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * All listeners of the class, refreshed when users, groups or scores change.
 */
public class AllMemberListFragment extends Fragment {

    protected boolean isPad;
    protected RecyclerView rvUserList;
    protected UserListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the "isPad" key, isPad is false and the phone layout is
        // used.
        isPad = getArguments() != null && getArguments().getBoolean("isPad");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so it is cast and returned as the
        // fragment's view.
        rvUserList = (RecyclerView) inflater.inflate(R.layout.fragment_member_list, container, false);
        rvUserList.setLayoutManager(getLayoutManager());
        // get() returns the listener-row adapter, not the plain UserListAdapter.
        adapter = UserListAdapter.get();
        rvUserList.setAdapter(adapter);
        return rvUserList;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        // A pad gets one column, and a phone gets a grid of two columns.
        return isPad ? new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // observeOn moves each emission to the main thread before the adapter is touched;
        // AutoDispose ends each subscription with this fragment's lifecycle, so there is no manual
        // dispose.
        SubjectManager.getInstance().subjectUsers().observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(users -> refresh());
        SubjectManager.getInstance().subjectGroupInfo().observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(groupSetting -> refresh());
        // A score change does not add or remove rows, so the list is only redrawn and not
        // resubmitted.
        SubjectManager.getInstance().subjectRedpacketAllScore().observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(scores -> adapter.notifyDataSetChanged());
        // This first call fills the list without waiting for an emission.
        refresh();
    }

    /**
     * The hook that AllGroupMemberListFragment overrides to order the users by group.
     */
    protected List<User> getUsers() {
        return DataManager.getInstance().getListeners();
    }

    /**
     * A new ArrayList is passed each time: ListAdapter ignores a submitList of the list it already
     * holds, and the copy keeps later changes to DataManager's list out of the diff.
     */
    private void refresh() {
        // The rows hold the same users DataManager changes in place, so they are redrawn as well.
        adapter.submitList(new ArrayList<>(getUsers()), adapter::notifyDataSetChanged);
    }
}
