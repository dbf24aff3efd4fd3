/*
 * Runs the class member panel. It shows a speaker list and a swappable listener list in child
 * containers, an online/total listener count and a group switch button. Users who are not
 * listeners or assistants also get controls to turn shift mode on or off and to set its interval
 * in seconds. onCreateView inflates and positions the panel and binds the views. onActivityCreated
 * then fills the lists and subscribes to user, group-info and navigation streams, each re-running
 * the count or list refresh on the main thread until ON_DESTROY. The interval field writes back to
 * DataManager in milliseconds when it loses focus.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import cn.briretix.Globals;
import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.Group;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.R2;
import com.briretix.plasoliveclassandroidsdk.group.GroupHelper;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.v2.InviteCodeDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class UserListFragment1609  extends Fragment{
    public static final String TAG = "UserListFragment1609";
    @BindView(R2.id.ivClose)
    ImageView ivClose;
    @BindView(R2.id.iv_set_back)
    ImageView ivBack;
    @BindView(R2.id.spInterval)
    AutoCompleteTextView spInterval;
    @BindView(R2.id.shiftLayout)
    View shiftLayout;
    @BindView(R2.id.spShiftSwitch)
    Spinner spShiftSwitch;

    /**
     * Created lazily on the first updateGroupSetting that shows the shift layout; once non-null,
     * the spinner listener is attached and later refreshes only resync the selection.
     */
    ArrayAdapter<String> spShiftAdapter;
    /**
     * Also created lazily, so the item-click listener on spInterval is attached only once.
     */
    ArrayAdapter<CharSequence> spIntervalAdapter;

    @BindView(R2.id.ivType)
    protected ImageView ivType;

    @BindView(R2.id.tvGroupName)
    TextView tvGroupName;

    @BindView(R2.id.tvListenerCount)
    TextView tvListenerCount;

    @BindView(R2.id.tvCount)
    TextView tvCount;

    @BindView(R2.id.tvInvite)
    TextView tvInvite;

    /**
     * Tracks which of the group list and the all-group-member list the type button shows next;
     * updateGroupSetting sets it true in the group-list case and onTypeClick flips it.
     */
    boolean isGroupMode;

    /**
     * Arguments stay empty; the fragment reads all state from DataManager at runtime.
     */
    public static UserListFragment1609 newInstance() {
        UserListFragment1609 fragment = new UserListFragment1609();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list_1609, container, false);
        // With attachToRoot false these are the params the container generated for the root; if
        // the container is null they are null and the instanceof check skips the adjustment.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            // Tablets pin the panel to the parent's right edge; phones pin it left with a 50dp
            // left margin and 11dp top and 16dp bottom margins.
            if (isPad()) {
                ((ConstraintLayout.LayoutParams) layoutParams).rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            }else{
                ((ConstraintLayout.LayoutParams) layoutParams).leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) layoutParams).leftMargin = Res.dp2px(getContext(), 50);
                ((ConstraintLayout.LayoutParams) layoutParams).topMargin = Res.dp2px(getContext(), 11);
                ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = Res.dp2px(getContext(), 16);
            }
            view.setLayoutParams(layoutParams);
        }

        // Must run before the touch listener and the invite check below, which use bound fields.
        ButterKnife.bind(this, view);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the panel background dismisses the keyboard and moves focus to the root
                // so spInterval can lose focus, which saves the interval through
                // onIntervalFocusChanged; returning false leaves the touch unconsumed.
                hideSoftInput();
                view.requestFocus();
                return false;
            }
        });

        // && binds tighter than ||, so the invite entry is hidden for a known listener or when no
        // invite code is set, but not merely because me is null.
        if (DataManager.getInstance().getMe() != null && DataManager.getInstance().getMe().isListener() ||
            Globals.INSTANCE.getInviteCode() == null){
            tvInvite.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isPad()) {
            ivClose.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        }

        // isListener also treats a null me as a listener, so the count is hidden then too.
        if (isListener()) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
        }


        // Initial render from current DataManager state before any stream emits;
        // updateGroupSetting also picks the first listener list.
        showSpeakerList();
        updateListenerCount();
        updateGroupSetting();

        // User changes only touch the online count; each subscription here is disposed at
        // ON_DESTROY.
        SubjectManager.getInstance().subjectUsers().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(list -> {
                updateListenerCount();
            });

        // Group info changes can change both the counted list and which listener list is shown.
        SubjectManager.getInstance().subjectGroupInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(groupSetting ->{
                updateListenerCount();
                updateGroupSetting();
            });

        // Navigation requests swap the listener container; page.param is cast to Group only for
        // PAGE_GROUP_MEMBER, so the sender must supply one there, and pages matching no case are
        // ignored.
        GroupHelper.getInstance().navigation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UserListFragment1609.this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(page->{
                switch (page.page) {
                    case GroupHelper.PAGE_GROUPS:
                        showGroups();
                        break;
                    // The literal 1 routes to the all-members list.
                    case 1:
                        showAllMembers();
                        break;
                    case GroupHelper.PAGE_GROUP_MEMBER:
                        showGroupMember((Group) page.param);
                        break;
                    case GroupHelper.PAGE_ALL_GROUP_MEMBER:
                        showAllGroupMember();
                        break;
                }
            });

    }

    /**
     * A missing current user counts as a listener, so the panel falls back to listener behaviour
     * until me is known.
     */
    private boolean isListener(){
        User user = DataManager.getInstance().getMe();
        return user == null || user.isListener();
    }

    /**
     * Also true when me is null, which keeps the shift controls hidden in that case.
     */
    private boolean isAssistant(){
        User user = DataManager.getInstance().getMe();
        return user == null || user.isAssistant();
    }

    /**
     * 小组模式
     */
    private void updateGroupSetting() {
        // Three cases: no groups shows all members without group controls; split groups seen by a
        // listener show only that listener's group; otherwise the group list is shown, labelled
        // with me's group when it is found. Each call replaces listenersContainer, so a group-info
        // emission resets the visible list.
        GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
        boolean hasGroup = groupSetting != null && groupSetting.hasGroup();
        boolean isSplit = hasGroup && groupSetting.isSplit();
        if (hasGroup) {
            User me = DataManager.getInstance().getMe();
            if (isSplit && me != null && me.isListener()) {
                // 分组的听课模式，不显示组切换按钮
                ivType.setVisibility(View.GONE);
                tvGroupName.setVisibility(View.GONE);
                // If the listener's group is not found, nothing replaces the container and the
                // previous list stays.
                Group group = groupSetting.findGroupById(me.groupId);
                if (group != null) {
                    showGroupMember(group);
                }
            } else {
                if (me != null && !TextUtils.isEmpty(me.groupId) && groupSetting.findGroupById(me.groupId) != null) {
                    Group group = groupSetting.findGroupById(me.groupId);
                    tvGroupName.setVisibility(View.VISIBLE);
                    tvGroupName.setText(getString(R.string.current_group, group.getGroupName()));
                } else {
                    tvGroupName.setVisibility(View.GONE);
                }
                // The type toggle appears here only for listeners, including when me is null.
                ivType.setVisibility(isListener() ? View.VISIBLE : View.GONE);
                isGroupMode = true;
                showGroups();
            }
        } else {
            ivType.setVisibility(View.GONE);
            tvGroupName.setVisibility(View.GONE);
            showAllMembers();
        }

        /**
         * 巡班
         */
        if (isListener() || isAssistant() || isSplit || Globals.INSTANCE.isAudio()) {
            shiftLayout.setVisibility(View.GONE);
        } else {
            shiftLayout.setVisibility(View.VISIBLE);
            if (spShiftAdapter == null) {
                spShiftAdapter = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_show, getResources().getStringArray(R.array.shiftItem));
                spShiftAdapter.setDropDownViewResource(R.layout.layout_spinnner_dropdown);
                spShiftSwitch.setAdapter(spShiftAdapter);

                // Position 1 means shift open and 0 closed, the same mapping the listener below
                // uses to call startShift or stopShift.
                spShiftSwitch.setSelection(DataManager.getInstance().isShiftOpen() ? 1 : 0, true);

                spShiftSwitch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            DataManager.getInstance().stopShift();
                        } else if (position == 1) {
                            DataManager.getInstance().startShift();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            // Resyncs with DataManager on every refresh, also when the adapter already existed.
            spShiftSwitch.setSelection(DataManager.getInstance().isShiftOpen() ? 1 : 0, false);

            if (spIntervalAdapter == null) {
                // Drop-down items come from the preset interval array; picking one clears focus,
                // which saves the value through onIntervalFocusChanged.
                spIntervalAdapter = ArrayAdapter.createFromResource(getContext(), R.array.shiftInterval, R.layout.layout_spinnner_dropdown);
                spInterval.setAdapter(spIntervalAdapter);

                spInterval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        hideSoftInput();
                        spInterval.clearFocus();
                    }
                });
            }

            // The stored interval is in milliseconds and the field shows seconds; for example,
            // 30000 shows as 30, with integer division dropping any remainder.
            long interval = DataManager.getInstance().getShiftInterval();
            interval = interval / 1000;
            spInterval.setText(String.valueOf(interval));
        }
    }

    private void updateListenerCount() {
        // Counts online against total over all listeners or, for a listener in split mode whose
        // group is found, only that group's members; 3 online of 5 shows "3/5".
        List<User> list = DataManager.getInstance().getListeners();
        GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
        User me = DataManager.getInstance().getMe();


        if (groupSetting != null && groupSetting.isSplit() && me != null && me.isListener()) {
            Group group = groupSetting.findGroupById(me.groupId);
            if (group != null) {
                list = group.getList();
            }
        }
        int count = list.size();
        int onlineCount = 0;
        for (User user : list) {
            if (user.isOnline()) {
                onlineCount++;
            }
        }
        tvListenerCount.setText(String.format("%d/%d", onlineCount, count));
    }

    /**
     * Each call builds a new child fragment that replaces whatever listenersContainer held, and
     * switches the type icon to the group icon.
     */
    void showGroups() {
        tvGroupName.setVisibility(View.VISIBLE);
        ivType.setImageResource(R.drawable.ic_type_group);
        getChildFragmentManager().beginTransaction().replace(R.id.listenersContainer, GroupListFragment1609.newInstance(isPad()), "GroupListFragment").commit();
    }

    private boolean isPad() {
        return CommUtil.isPad(getContext());
    }

    /**
     * Replaces the listener container without touching the group label or type icon.
     */
    void showGroupMember(Group group) {
        getChildFragmentManager().beginTransaction().replace(R.id.listenersContainer, GroupMemberListFragment1609.newInstance(group, isPad()), "GroupMemberListFragment").commit();
    }

    /**
     * Any editor action ends editing; clearing focus runs updateInterval through
     * onIntervalFocusChanged, and returning true consumes the action.
     */
    @OnEditorAction(R2.id.spInterval)
    boolean onEditorAction(int actionId, KeyEvent event) {
        hideSoftInput();
        spInterval.clearFocus();
        return true;
    }

    /**
     * Saves only on focus loss, so partially typed values are never sent.
     */
    @OnFocusChange(R2.id.spInterval)
    void onIntervalFocusChanged(boolean focus) {
        System.out.println("onIntervalFocusChanged " + focus);
        if (!focus) {
            updateInterval();
        }
    }

    /**
     * Empty or non-digit text restores the stored value, as does text too long for an int through
     * the NumberFormatException path. Values under 10 are raised to 10 and shown, and the result
     * is sent in milliseconds: typing 5 shows 10 and sends 10000, while typing 25 sends 25000.
     */
    private void updateInterval() {
        String text = spInterval.getText().toString();
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            spInterval.setText(String.valueOf(DataManager.getInstance().getShiftInterval() / 1000));
            return;
        }

        int second;
        try {
            second = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            spInterval.setText(String.valueOf(DataManager.getInstance().getShiftInterval() / 1000));
            return;
        }

        if (second < 10) {
            second = 10;
            spInterval.setText(String.valueOf(second));
        }

        System.out.println("updateInteval " + second);
        DataManager.getInstance().updateShiftInterval(second * 1000);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when spInterval is the active input target.
        if (imm != null && imm.isActive(spInterval)) {
            imm.hideSoftInputFromWindow(spInterval.getWindowToken(), 0);
        }
    }

    /**
     * The field and the tvInterval label both open the preset interval list.
     */
    @OnClick({R2.id.spInterval, R2.id.tvInterval})
    void onIntervalClick() {
        spInterval.showDropDown();
    }

    /**
     * Alternates between the group list and the all-group-member list, starting from the state
     * updateGroupSetting left.
     */
    @OnClick(R2.id.ivType)
    void onTypeClick() {
        isGroupMode = !isGroupMode;
        if (isGroupMode) {
            showGroups();
        } else {
            showAllGroupMember();
        }
    }

    /**
     * Hides the panel through the parent FragmentManager without removing it, so it is not
     * destroyed and its subscriptions stay alive.
     */
    @OnClick({R2.id.iv_set_back, R2.id.ivClose})
    void onExitClick() {
        getFragmentManager().beginTransaction().hide(UserListFragment1609.this).commit();
    }

    @OnClick(R2.id.tvInvite)
    public void onClick(View v) {
        int id = v.getId();
        // Opens only when a speaker exists; the dialog's window width is set to 390dp after
        // show().
        if (R.id.tvInvite == id && DataManager.getInstance().getSpeaker() != null) {
            InviteCodeDialog inviteCodeDialog = new InviteCodeDialog(getContext(), R.style.toastTip);
            inviteCodeDialog.show();
            inviteCodeDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = inviteCodeDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = Res.dp2px(getContext(), 390);
            dialogWindow.setAttributes(lp);
        }
    }

    protected void showSpeakerList() {
        getChildFragmentManager().beginTransaction().replace(R.id.speakersContainer, SpeakerListFragment1609.newInstance(false), "SpeakerListFragment").commit();
    }

    /**
     * Unlike the other list switches, this leaves the group label and type icon as they were.
     */
    protected void showAllMembers() {
        getChildFragmentManager().beginTransaction().replace(R.id.listenersContainer, AllMemberListFragment1609.newInstance(CommUtil.isPad(getContext())), "AllMemberListFragment").commit();
    }

    /**
     * Hides the group label and switches the type icon to the user-list icon before swapping the
     * list.
     */
    protected void showAllGroupMember() {
        tvGroupName.setVisibility(View.GONE);
        ivType.setImageResource(R.drawable.ic_user_list);
        getChildFragmentManager().beginTransaction().replace(R.id.listenersContainer, AllGroupMemberListFragment1609.newInstance(CommUtil.isPad(getContext())), "AllListenerListFragment").commit();
    }
}
