/*
 * Shows the members of one group, chosen by a group id from the arguments, as a list on pads and a
 * two-column grid otherwise. The adapter is created with the view. After the activity is created,
 * the fragment reads the id and subscribes to user, group and all-score streams, each of which
 * redraws the rows. updateUI looks the group up in DataManager's current setting, submits its
 * members and sets the top bar. A back tap returns to the group list through GroupHelper.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.Group;
import cn.briretix.data.GroupSetting;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.R2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GroupMemberListFragment extends Fragment {

    public static final String TAG = GroupMemberListFragment.class.getSimpleName();

    @BindView(R2.id.topBar)
    View topBar;
    @BindView(R2.id.tvBack)
    TextView tvBack;
    @BindView(R2.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R2.id.rvGroupMemberList)
    RecyclerView rvGroupMemberList;

    /**
     * Read in onActivityCreated, before the first updateUI uses it for the lookup.
     */
    String groupId;

    UserListAdapter adapter;

    /**
     * group must be non-null, since getGroupId is called on it. Only the id is stored, so the
     * fragment always rereads the live group from DataManager.
     */
    public static GroupMemberListFragment newInstance(Group group, boolean isPad) {
        GroupMemberListFragment f = new GroupMemberListFragment();
        Bundle b = new Bundle();
        b.putString("groupId", group.getGroupId());
        b.putBoolean("isPad", isPad);
        f.setArguments(b);
        return f;
    }

    private boolean isPad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isPad = arguments.getBoolean("isPad");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_member_list, container, false);
        ButterKnife.bind(this, view);
        rvGroupMemberList.setLayoutManager(getLayoutManager());
        // The concrete adapter is whatever UserListAdapter.get() returns. This fragment only
        // relies on submitList and notifyDataSetChanged from it.
        adapter = UserListAdapter.get();
        rvGroupMemberList.setAdapter(adapter);
        return view;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        if (isPad) {
            // A vertical, non-reversed list, so members run top to bottom.
            return new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        }
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is set before the subscriptions and updateUI run, so every lookup has it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getString("groupId");
        }

        // A user update redraws all rows, but the member list itself is only resubmitted by
        // updateUI.
        SubjectManager.getInstance().subjectUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(users->{
                    adapter.notifyDataSetChanged();
                });

        SubjectManager.getInstance().subjectGroupInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(groupSetting -> {
                    // A group change redraws the rows and reruns updateUI, which resubmits the
                    // member list and refreshes the top bar.
                    adapter.notifyDataSetChanged();
                    updateUI();
                });

        // Like the other all-score stream, this one has no subscribeOn.
        SubjectManager.getInstance().subjectRedpacketAllScore()
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(scores -> {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });
        // updateUI runs once here. Later group changes call it again from the group info stream.
        updateUI();
    }

    /**
     * Example: a listener while split → bar hidden; anyone else, or no split → bar shown. With no
     * setting nothing changes, and if the id is not found the list keeps its old contents.
     */
    private void updateUI() {
        GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
        if (groupSetting != null) {
            // 听课模式且分组互动中时，隐藏 topBar
            if (DataManager.getInstance().getMe().isListener() && groupSetting.isSplit()) {
                topBar.setVisibility(View.GONE);
            } else {
                topBar.setVisibility(View.VISIBLE);
            }
            Group group = groupSetting.findGroupById(groupId);
            if (group != null) {
                adapter.submitList(group.getList());
            }
        }
    }

    @OnClick(R2.id.tvBack)
    void onBackClick() {
        GroupHelper.getInstance().navigateToGroups();
    }
}
