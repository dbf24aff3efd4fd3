/*
 * Shows the groups of a live class as a list, with a top bar of group actions above it. The pad
 * flag comes in through the arguments bundle and is read in onCreate; onCreateView then uses it to
 * choose a single column or a two-column grid. After the activity is created, the fragment
 * subscribes to group, score and all-score streams from SubjectManager, and AutoDispose ends each
 * subscription with the fragment's lifecycle. Each refresh rereads DataManager's current
 * GroupSetting rather than using the emitted value. Clicks route either to GroupHelper navigation
 * or to dialogs, and dissolving sends a request and stores the dismissed setting locally.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import cn.briretix.data.User;
import cn.briretix.server.req.control.NewGroupRequest;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.R2;
import com.briretix.plasoliveclassandroidsdk.view.GroupingOperationDialog;
import com.briretix.plasoliveclassandroidsdk.view.v2.GroupOperationDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class GroupListFragment extends Fragment {

    public static final String TAG = GroupListFragment.class.getSimpleName();

    @BindView(R2.id.topBar)
    View topBar;

    @BindView(R2.id.ivType)
    ImageView ivType;
    @BindView(R2.id.tvGroupSetting)
    TextView tvGroupSetting;
    @BindView(R2.id.tvDismissGroup)
    TextView tvDismissGroup;
    @BindView(R2.id.rvGroupMemberList)
    RecyclerView rvGroupMemberList;

    boolean isPad;

    /**
     * The key "isPad" must match the one onCreate reads. Fragment arguments are restored when the
     * system recreates the fragment, so the flag survives that.
     */
    public static GroupListFragment newInstance(boolean isPad) {
        GroupListFragment f = new GroupListFragment();
        Bundle b = new Bundle();
        b.putBoolean("isPad", isPad);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments isPad stays false, so the two-column grid is used.
        if (arguments != null) {
            isPad = arguments.getBoolean("isPad");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        // Binding must run before initView, because initView uses rvGroupMemberList and topBar,
        // and both stay null until they are bound.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    GroupListAdapter adapter;

    private void initView() {
        rvGroupMemberList.setLayoutManager(getLayoutManager());
        adapter = new GroupListAdapter();
        rvGroupMemberList.setAdapter(adapter);
        // The top bar is hidden for listeners, and also while no current user is known.
        topBar.setVisibility( isListener() ? View.GONE : View.VISIBLE);
    }

    /**
     * A pad gets a single vertical column. Otherwise groups fill a two-column grid, so 5 groups
     * take 3 rows.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (isPad) {
            return new LinearLayoutManager(getContext());
        }
        return new GridLayoutManager(getContext(), 2);
    }

    /**
     * A missing user counts as a listener, so the bar stays hidden until DataManager has the user.
     */
    private boolean isListener() {
        User me = DataManager.getInstance().getMe();
        return me == null || me.isListener();
    }

    /**
     * A missing user also counts as an assistant here. updateGroupSettingBar only reaches this
     * call after isListener returned false, which already means a user exists.
     */
    private boolean isAssistant() {
        User me = DataManager.getInstance().getMe();
        return me == null || me.isAssistant();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The emitted groupSetting is ignored. Both update methods reread DataManager, so each
        // emission triggers a full refresh on the main thread.
        SubjectManager.getInstance().subjectGroupInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(groupSetting -> {
                    updateGroupSettingBar();
                    updateGroupList();
                });

        // Score changes leave group membership as it is, so only the rows are redrawn.
        SubjectManager.getInstance().subjectScoreInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(scoreInfo -> {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });

        // Unlike the two streams above, this one has no subscribeOn, so it is subscribed on the
        // calling thread.
        SubjectManager.getInstance().subjectRedpacketAllScore()
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(scores -> {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });

        // Renders once from the setting DataManager already holds, without waiting for a stream
        // emission.
        updateGroupSettingBar();
        updateGroupList();
    }

    /**
     * The adapter only receives a setting that has groups. Otherwise the list keeps whatever it
     * showed before.
     */
    private void updateGroupList() {
        GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
        if (groupSetting != null && groupSetting.hasGroup()) {
            adapter.updateGroupSetting(groupSetting);
        }
    }

    /**
     * The early return leaves both buttons at their current visibility. Example: a teacher during
     * split → adjust hidden and dissolve unchanged; an assistant → both hidden, whether split or
     * not.
     */
    private void updateGroupSettingBar() {
        GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
        if (isListener() || groupSetting == null || !groupSetting.hasGroup()) {
            return;
        }
        // 分组互动中时，不显示“调整分组”
        if (groupSetting.isSplit()) {
            tvGroupSetting.setVisibility(View.GONE);
        } else {
            tvGroupSetting.setVisibility(View.VISIBLE);
        }

        if (isAssistant()) {
            tvGroupSetting.setVisibility(View.GONE);
            tvDismissGroup.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.ivType)
    void onTypeClick() {
        GroupHelper.getInstance().navigateToAllGroupMember();
    }

    /**
     * Builds the grouping dialog from the current groups, with the count taken from the list size
     * (4 groups → 4). The dialog is anchored to the adjust button.
     */
    @OnClick(R2.id.tvGroupSetting)
    void onGroupSettingClick() {
        GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
        if (groupSetting == null || !groupSetting.hasGroup()) {
            return;
        }
        List<Group> groups = groupSetting.getGroups();
        GroupingOperationDialog dialog = new GroupingOperationDialog(getContext(), groups.size(), groups);
        dialog.show(getChildFragmentManager(), tvGroupSetting);
    }

    /**
     * A confirmation dialog comes first. Outside taps are disabled, so only its buttons close it.
     */
    @OnClick(R2.id.tvDismissGroup)
    void onDismissGroupClick() {
        GroupOperationDialog dialog = new GroupOperationDialog(getContext());
        dialog.setContent(R.string.dissolve_group_tip, R.string.dissolve_group_content);
        dialog.setOkContent(R.string.dissolve);
        dialog.setClickOKButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dismissGroup();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The local setting is replaced right after the request is sent, without waiting for any
     * response.
     */
    private void dismissGroup() {
        NewGroupRequest request = new NewGroupRequest(null, 0);
        request.send();
        DataManager.getInstance().updateGroupSetting(GroupSetting.DISMISSED_GROUP_SETTING);
    }
}
