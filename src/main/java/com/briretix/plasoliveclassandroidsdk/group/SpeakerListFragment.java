/*
 * Shows the speaker and assistants of the class in a horizontal strip at the top of the members
 * panel. onCreateView binds the views and sets up the list, and onActivityCreated subscribes to
 * user changes and fills the list once. Each refresh filters DataManager's users into a new list
 * for the adapter. onDestroyView releases the binding.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers of the class: the speaker and the assistants.
 */
public class SpeakerListFragment extends Fragment {

    /**
     * Package-private so that SpeakerListFragment_ViewBinding can set it.
     */
    RecyclerView rvSpeakerList;
    private UserListAdapter adapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speaker_list, container, false);
        // Binding must come before initView, which uses rvSpeakerList.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected void initView() {
        rvSpeakerList.setLayoutManager(getLayoutManager());
        // The plain adapter draws rows with UserView (avatar and name), without the listener
        // states.
        adapter = new UserListAdapter();
        rvSpeakerList.setAdapter(adapter);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SubjectManager.getInstance().subjectUsers().observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(users -> refresh());
        refresh();
    }

    private void refresh() {
        List<User> speakers = new ArrayList<>();
        for (User user : DataManager.getInstance().getUsers()) {
            // A user who is both speaker and assistant is added once; the order is that of
            // DataManager's users.
            if (user.isSpeaker() || user.isAssistant()) {
                speakers.add(user);
            }
        }
        // Each call passes a new list, so ListAdapter diffs it against the previous one.
        adapter.submitList(speakers);
    }

    @Override
    public void onDestroyView() {
        // The unbinder is not set to null, and a second unbind of the same binding would throw.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
