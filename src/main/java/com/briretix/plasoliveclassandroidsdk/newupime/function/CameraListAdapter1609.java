/*
 * Feeds a RecyclerView of user camera tiles from one ordered list, applying adds, removals and
 * updates in batches. Callers hand changes to onAddData, onRemoveData and onUpdateData; these
 * stamp the affected users' mCurState with ADD, REMOVE or UPDATE, then filterData applies each
 * stamped change to mTotalUserList, resets the stamp to 0 and sends the matching RecyclerView
 * notification. Starred users are kept aside in mMarkUserList instead of being shown, and a star
 * change moves a user between that list and the shown list. The CameraVideoViewHelper1609 set by
 * the caller is handed to each tile and asked to drop tiles when users leave.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.bridge.AVManager;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.newupime.HeaderManager;
import com.briretix.plasoliveclassandroidsdk.newupime.User1609;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView1609;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class CameraListAdapter1609 extends RecyclerView.Adapter<CameraListAdapter1609.CameraVH> {
    private CameraVideoViewHelper1609 cameraVideoViewHelper;
    Logger logger = Logger.getLogger(CameraListAdapter1609.class);
    private String TAG = getClass().getSimpleName();
    /**
     * These values serve both as filterData's type argument and as mCurState stamps; 0 means
     * nothing pending.
     */
    private static int ADD = 1;
    private static int UPDATE = 2;
    private static int REMOVE = 3;

    /**
     * Orders by role rank speaker, assistant, listener, then any other role or null; within one
     * role a lower getOnline value comes first, then names compare by Chinese-locale collation.
     * For a listener s1 against an assistant s2, s2 is not a speaker but is an assistant, so the
     * result is 1 and the assistant sorts first.
     */
    public static final Comparator<User1609> SPEAKER_COMPARATOR = (s1, s2) -> {
        if (!TextUtils.equals(s1.mRole, s2.mRole)) {
            if (s1.isSpeaker()) {
                return -1;
            } else if (s1.isAssistant()) {
                if (s2.isSpeaker()) {
                    return 1;
                }
                return -1;
            } else if (s1.isListener()) {
                if (s2.isSpeaker() || s2.isAssistant()) {
                    return 1;
                }
                return -1;
            } else {
                return 1;
            }
        } else {
            if (s1.getOnline() != s2.getOnline()) {
                return s1.getOnline() - s2.getOnline();
            }
            return Collator.getInstance(Locale.CHINA).compare(s1.getName(), s2.getName());
        }
    };


    /**
     * mAddList holds users waiting for the next ADD pass; mMarkUserList holds starred users kept
     * out of mTotalUserList.
     */
    private List<User1609> mTotalUserList = new ArrayList<>();
    private List<User1609> mAddList = new ArrayList<>();
    private List<User1609> mMarkUserList = new ArrayList<>();

    private ArrayList<User1609> updateUserSequence() {
        // Sorting a copy means each ADD pass replaces mTotalUserList with a new list object, so a
        // list obtained earlier from getUsers no longer tracks the adapter.
        ArrayList<User1609> list = new ArrayList<>(mTotalUserList);
        Collections.sort(list, SPEAKER_COMPARATOR);
        return list;
    }

    public void filterData(int type) {
        if (ADD == type) {

            for (int i = 0; i < mAddList.size(); i++) {
                mTotalUserList.add(mAddList.get(i));
            }

            mTotalUserList = updateUserSequence();

            // Insertions are reported by position in the sorted list and in ascending order: a new
            // user landing at index 2 triggers notifyItemRangeInserted(2, 1).
            for (int i = 0; i < mTotalUserList.size(); i++) {
                if (mTotalUserList.get(i).mCurState == ADD) {
                    mTotalUserList.get(i).mCurState = 0;
                    notifyItemRangeInserted(i, 1);
                }
            }
            mAddList.clear();

        } else if (REMOVE == type) {
            // Stamped users are gathered first and removed afterwards, because removing while
            // scanning by index would skip the element that shifts into the freed slot.
            List<User1609> userList = new ArrayList<>();
            for (int i = 0; i < mTotalUserList.size(); i++) {
                if (mTotalUserList.get(i).mCurState == REMOVE) {
                    mTotalUserList.get(i).mCurState = 0;
                    userList.add(mTotalUserList.get(i));
                }
            }

            for (int i = 0; i < userList.size(); i++) {
                // indexOf is taken fresh for each user, since every earlier removal shifts later
                // positions down.
                int position = mTotalUserList.indexOf(userList.get(i));
                mTotalUserList.remove(position);
                notifyItemRemoved(position);
            }
        } else if (UPDATE == type) {
            // Only the first user stamped UPDATE is notified; the return ends the scan, and any
            // other stamps stay for a later call.
            for (int i = 0; i < mTotalUserList.size(); i++) {
                if (mTotalUserList.get(i).mCurState == UPDATE) {
                    mTotalUserList.get(i).mCurState = 0;
                    notifyItemChanged(i, mTotalUserList.get(i));
                    return;
                }
            }
        }
    }

    public User1609 getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        if (mTotalUserList.size() <= position) {
            return null;
        }
        return mTotalUserList.get(position);
    }

    public List<User1609> getUsers() {
        return mTotalUserList;
    }

    @Override
    public CameraVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_list_item_1609, parent, false);
        // compute VideoView's width via 16:9 for stu
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A parent 180 px high gives a tile width of round(180 / 9 * 16) = 320 px and a height of
        // 180 px.
        layoutParams.width = (int) Math.round(parent.getHeight() / 9.0 * 16.0);
        layoutParams.height = parent.getHeight();
        view.setLayoutParams(layoutParams);

        return new CameraVH(view);
    }

    @Override
    public void onBindViewHolder(CameraVH holder, int position) {
        try {
            User1609 user = mTotalUserList.get(position);
            if (holder.videoView instanceof CameraVideoView1609) {
                ((CameraVideoView1609) holder.videoView).bind(user);
            }
            // A user with the second camera bit is shown from the video keyed by mCamUid;
            // otherwise the video is looked up by the user, and a zero id in either case leaves
            // the tile's video unchanged.
            if (holder.videoView instanceof CameraVideoView1609) {
                if (user.existRemoteCam()) {
                    if (user.mCamUid != 0) {
                        ((CameraVideoView1609) holder.videoView).setVideoView1609(AVManager.getInstance().getVideoView(user.mCamUid));
                    }
                } else {
                    if (user.mUid != 0) {
                        ((CameraVideoView1609) holder.videoView).setVideoView1609(AVManager.getInstance().getVideoView(user));
                    }
                }
            }

        } catch (IndexOutOfBoundsException e) {
            // A position past the list end is only printed, and the tile is left as it was.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mTotalUserList.size();
    }

    /**
     * Must be set before the first view holder is created, since each CameraVH copies the helper
     * into its video view only at construction; removals also call the helper directly.
     */
    public void setCameraVideoViewHelper1609(CameraVideoViewHelper1609 cameraVideoViewHelper) {
        this.cameraVideoViewHelper = cameraVideoViewHelper;
    }

    public void onAddData(List<User1609> userList) {
        for (int i = 0; i < userList.size(); i++) {
            // Starred users are parked in mMarkUserList and not shown; unstarred users are queued
            // only when no user already in mTotalUserList has the same login name.
            userList.get(i).mCurState = ADD;

            if (userList.get(i).mIsMarked) {
                mMarkUserList.add(userList.get(i));
            } else {
                if (!isExistInList(userList.get(i))) {
                    mAddList.add(userList.get(i));
                }
            }
        }
        filterData(ADD);
    }

    private boolean isExistInList(User1609 user) {
        // Compares by login name, not by object, and keeps scanning after a match; an empty list
        // gives false.
        boolean isExist = false;
        for (int j = 0; j < mTotalUserList.size(); j++) {
            if (mTotalUserList.get(j).getLoginName().equals(user.getLoginName())) {
                isExist = true;
            }
        }

        return isExist;
    }

    public void onUpdateData(User1609 user) {
        updateUser1609Data(user);
    }

    private void updateUser1609Data(User1609 user) {

        User1609 currUserData = null;

        if (mTotalUserList.size() > 0) {

            for (int j = 0; j < mTotalUserList.size(); j++) {
                // Matched by login name; only the first match is stamped and changed.
                if (user.getLoginName().equals(mTotalUserList.get(j).getLoginName())) {
                    //find
                    mTotalUserList.get(j).mCurState = UPDATE;

                    currUserData = mTotalUserList.get(j);

                    // mType selects the field carried: 2 copies mCamUid, 5 copies the star flag,
                    // and any other type changes no field but still leaves the UPDATE stamp.
                    switch (user.mType) {
                        case 2:
                            //laoshi camuid
                            mTotalUserList.get(j).mCamUid = user.mCamUid;
                            break;
                        case 5:
                            //update star
                            mTotalUserList.get(j).mIsMarked = user.mIsMarked;
                            break;
                    }

                    break;
                }
            }
        }

        logger.info("user mtype: " + user.mType);
        if (user.mType == 5) {
            // A star change is applied below, not by filterData(UPDATE); its marker must not be
            // left for the next update to find.
            if (currUserData != null) {
                currUserData.mCurState = 0;
            }
            //update 标星
            if (!HeaderManager.getInstance().isShowHeader(user)) {
                //当前没在班级头像里
                //判断当前这个人是不是在可视化界面
                //如果在需要把人先踢出去再加回来
                User1609 viewsUser = cameraVideoViewHelper.removeViewByUserInfo(user);
                // The helper's own user object is parked, so its star flag is set from the
                // incoming change first.
                if (viewsUser != null) {
                    viewsUser.mIsMarked = user.mIsMarked;
                    mMarkUserList.add(viewsUser);
                } else {
                    List<String> userLoginList = new ArrayList<>();
                    userLoginList.add(user.getLoginName());

                    if (currUserData == null) {
                        //从全局的user的列表中返回数据
                        currUserData = HeaderManager.getInstance().getUser1609Map().get(user.getLoginName());
                    }

                    if (currUserData != null) {
                        //findUser 加到列表中
                        mMarkUserList.add(currUserData);
                    } else {
                        logger.error("marked user is null " + user.getLoginName());
                    }

                    // Removal runs even when no user was found to park, so the tile still goes
                    // away.
                    onRemoveData(userLoginList);
                }

            } else {
                // A parked user with the same login name gets the new star flag, is re-added
                // through onAddData and then its old entry leaves mMarkUserList; onAddData parks
                // it again if the flag is still set.
                for (int i = 0; i < mMarkUserList.size(); i++) {
                    if (user.getLoginName().equals(mMarkUserList.get(i).getLoginName())) {
                        mMarkUserList.get(i).mIsMarked = user.mIsMarked;

                        List<User1609> addList = new ArrayList<>();
                        addList.add(mMarkUserList.get(i));
                        onAddData(addList);

                        mMarkUserList.remove(i);
                        break;
                    }
                }
            }

        } else {
            //os update 更新
            filterData(UPDATE);
        }
    }

    public void onRemoveData(List<String> userList) {
        removeUserData(userList);
    }

    private void removeUserData(List<String> userList) {
        // Each login name stamps only its first match in mTotalUserList; names not shown are
        // skipped here but still reach the helper below.
        for (int i = 0; i < userList.size(); i++) {
            String loginName = userList.get(i);
            for (int j = 0; j < mTotalUserList.size(); j++) {
                if (mTotalUserList.get(j).getLoginName().equals(loginName)) {
                    mTotalUserList.get(j).mCurState = REMOVE;
                    break;
                }
            }
        }

        //过滤操作
        filterData(REMOVE);

        // The helper receives a new User1609 with only mLoginName set; every other field keeps its
        // default.
        for (int i = 0; i < userList.size(); i++) {
            User1609 user = new User1609();
            user.mLoginName = userList.get(i);
            cameraVideoViewHelper.removeViewByUserInfo(user);
        }

    }

    /**
     * Built in onCreateViewHolder, so it picks up whichever helper is set at that moment.
     */
    class CameraVH extends RecyclerView.ViewHolder {
        CameraVideoView videoView;

        public CameraVH(View itemView) {
            super(itemView);
            // Only a CameraVideoView1609 receives the helper and, in onBindViewHolder, the user
            // and video; other view types are left unbound.
            videoView = itemView.findViewById(R.id.videoView);

            if (videoView instanceof CameraVideoView1609) {
                ((CameraVideoView1609) videoView).setCameraVideoViewHelper1609(cameraVideoViewHelper);
            }
        }
    }
}
