/*
 * Holds the shared roster for a live session: User1609 records keyed by login name, the local
 * user's own record, the group type and the number of users on media. HeaderHandler feeds it
 * through the add, update, remove and location callbacks and through setMe, setGroupType and
 * setMediaCount. Additions, updates, removals, locations and the group type are published through
 * the SubjectManager singleton for subscribers. Updates are written into the stored map entry when
 * one exists and mirrored into the own record when they concern the local user; release() resets
 * the state for the next session.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import cn.briretix.bridge.SubjectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * <p>
 * Description: 整套直播中与人相关的操作
 */
public class HeaderManager {

    /**
     * volatile makes the double-checked locking in getInstance hand a fully built instance to
     * other threads.
     */
    private volatile static HeaderManager instance;
    private Logger logger = Logger.getLogger(HeaderManager.class);

    public static HeaderManager getInstance() {
        if (instance == null) {
            synchronized (HeaderManager.class) {
                if (instance == null) {
                    instance = new HeaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * The local user's record; null until setMe or an owner entry in onAddHeader creates it, and
     * again after release().
     */
    private User1609 mSelfInfo;
    /**
     * -1 means no group type received yet; release() restores it.
     */
    private int mGroupType = -1; //当前组，是否是讨论组
    private int MAX_MEDIA_COUNT = 5;
    /**
     * Overwritten as a whole by setMediaCount rather than incremented.
     */
    public final AtomicInteger mMediaCount = new AtomicInteger();
    /**
     * Keyed by login name, so a later add with the same login name replaces the earlier record.
     */
    private ConcurrentHashMap<String, User1609> mUserHashMap = new ConcurrentHashMap<>();
    /**
     * Running arrival counter handed to each added user; it carries on across batches and only
     * release() resets it.
     */
    private int mOnline = 0;

    public User1609 getMe() {
        return mSelfInfo;
    }

    /**
     * Returns the live map itself, so callers see later updates and can change its contents.
     */
    public ConcurrentHashMap<String, User1609> getUser1609Map() {
        return mUserHashMap;
    }

    public void setMediaCount(int count) {
        mMediaCount.set(count);
    }

    /**
     * 以mMediaCount为准
     *
     * @return 上麦人数是否超过最大
     */
    public boolean isExceedMediaCount() {
        // Reaching the limit counts: with 5 users on media this already returns true.
        return mMediaCount.get() >= MAX_MEDIA_COUNT;
    }

    public void setGroupType(int type) {
        mGroupType = type;
        SubjectManager.getInstance().publishGroupType(type);
    }

    public boolean isDiscussGroup() {
        // Only type 1 counts as a discussion group; the unset value -1 and any other type do not.
        return mGroupType == 1;
    }

    /**
     * 控制用户是否显示
     *
     * @param user
     * @return 是否显示在头像栏
     */
    public boolean isShowHeader(User1609 user) {
        // Users marked by a type 5 update are hidden from the header bar.
        return !user.mIsMarked;
    }

    public void setMe(User1609 user) {
        // An existing record is reused, so fields filled by onAddHeader survive; only login name,
        // role and name are overwritten.
        if (mSelfInfo == null) {
            mSelfInfo = new User1609();
        }
        mSelfInfo.mLoginName = user.mLoginName;
        mSelfInfo.mRole = user.mRole;
        mSelfInfo.mName = user.mName;
    }

    /**
     * 新增人员
     *
     * @param users
     */
    public void onAddHeader(List<User1609> users) {
        for (int i = 0; i < users.size(); i++) {
            // Example: two batches of three users get counters 0, 1, 2 and then 3, 4, 5.
            users.get(i).setOnline(mOnline++);
            if (users.get(i).mIsOwner) {
                if (mSelfInfo == null) {
                    // The first owner entry becomes the own record itself, so later updates to its
                    // map entry also change mSelfInfo.
                    mSelfInfo = users.get(i);
                } else {
                    // An existing own record keeps its login name and takes name, role, score,
                    // uids, status, colour, fix state, mark, owner flag and avatar from the owner
                    // entry.
                    mSelfInfo.mName = users.get(i).getName();
                    mSelfInfo.mRole = users.get(i).mRole;
                    mSelfInfo.mScore = users.get(i).mScore;
                    mSelfInfo.mUid = users.get(i).mUid;
                    mSelfInfo.mCamUid = users.get(i).mCamUid;
                    mSelfInfo.setmStatus(users.get(i).getStatus());
                    mSelfInfo.mGroupColor = users.get(i).mGroupColor;
                    mSelfInfo.mFixState = users.get(i).mFixState;
                    mSelfInfo.mIsMarked = users.get(i).mIsMarked;
                    mSelfInfo.mIsOwner = users.get(i).mIsOwner;
                    mSelfInfo.mAvatar = users.get(i).mAvatar;
                }
            }
            mUserHashMap.put(users.get(i).getLoginName(), users.get(i));
        }
        // Subscribers get the batch after the counters are set and the map is filled.
        SubjectManager.getInstance().publishAddUser(users);
    }

    /**
     * 更新人员 根据 UserState 的类型升级头像
     *
     * @param users
     */
    public void onUpdateHeader(int type, List<User1609> users) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            // Cleared each pass so it holds only the current user's [loginName, value] pair.
            list.clear();
            // A login name not in the map gives null; the change is then still published but not
            // stored.
            User1609 user1609 = mUserHashMap.get(users.get(i).getLoginName());
            switch (type) {//类型：1-分数，  2-播放实例uid， 3-用户状态， 4-固定状态， 5-勿扰状态， 6-选组颜色
                case 1://分数
                    list.add(users.get(i).getLoginName());
                    list.add(users.get(i).mScore);
                    if (user1609 != null) {
                        user1609.mScore = users.get(i).mScore;
                    }
                    SubjectManager.getInstance().publishScore(list);
                    break;
                case 2: //实例uid
                    if (user1609 != null) {
                        user1609.mCamUid = users.get(i).mCamUid;
                    }
                    // Publishes the incoming partial record, not the stored one.
                    SubjectManager.getInstance().publishUpdateUserStatus(users.get(i));
                    break;
                case 3: //用户状态
                    if (user1609 != null) {
                        int newStatus = users.get(i).getStatus();
                        int oldStatus = user1609.getStatus();
                        // XOR marks every bit that differs: old 5 (0101) and new 6 (0110) give 3
                        // (0011); this mask is stored through setVideoChange before the status is
                        // replaced.
                        int changedBits = newStatus ^ oldStatus;
                        logger.info("newstatus: " + newStatus + " , oldstatus: " + oldStatus + " , result: " + changedBits);
                        user1609.setVideoChange(changedBits);
                        user1609.setmStatus(users.get(i).getStatus());
                    }
                    SubjectManager.getInstance().publishUpdateUserStatus(users.get(i));
                    break;
                case 4: //固定状态
                    list.add(users.get(i).getLoginName());
                    list.add(users.get(i).mFixState);
                    if (user1609 != null) {
                        user1609.mFixState = users.get(i).mFixState;
                    }
                    SubjectManager.getInstance().publishFixState(list);
                    break;
                case 5: //勿扰状态
                    if (user1609 != null) {
                        user1609.mIsMarked = users.get(i).mIsMarked;
                    }
                    SubjectManager.getInstance().publishUpdateUserStatus(users.get(i));
                    break;
                case 6: //选组颜色
                    list.add(users.get(i).getLoginName());
                    list.add(users.get(i).mGroupColor);
                    if (user1609 != null) {
                        user1609.mGroupColor = users.get(i).mGroupColor;
                    }
                    SubjectManager.getInstance().publishGroupColor(list);
                    break;
            }
            // Mirrors the change into the own record when the update carries the owner flag or its
            // login name matches mSelfInfo.
            if (users.get(i).mIsOwner || (mSelfInfo != null && mSelfInfo.mLoginName != null
                    && mSelfInfo.mLoginName.equals(users.get(i).getLoginName()))) {
                updateSelfInfo(users.get(i));
            }
        }
    }

    public void onRemoveHeader(List<String> users) {
        // Only publishes; mUserHashMap keeps the removed entries until release().
        SubjectManager.getInstance().publishRemoveUser(users);
    }

    public void onLocHeader(HeaderLocInfo locInfo) {
        SubjectManager.getInstance().publishLocHeaderInfo(locInfo);
    }

    /**
     * Copies only the field named by mType; expects mSelfInfo to be non-null.
     */
    private void updateSelfInfo(User1609 user1609) {
        switch (user1609.mType) {
            case 1://分数
                mSelfInfo.mScore = user1609.mScore;
                break;
            case 2: //实例uid
                mSelfInfo.mCamUid = user1609.mCamUid;
                break;
            case 3: //用户状态
                mSelfInfo.setmStatus(user1609.getStatus());
                break;
            case 4: //固定状态
                mSelfInfo.mFixState = user1609.mFixState;
                break;
            case 5: //勿扰状态
                mSelfInfo.mIsMarked = user1609.mIsMarked;
                break;
            case 6: //选组颜色
                mSelfInfo.mGroupColor = user1609.mGroupColor;
                break;
            default:
                break;
        }
    }

    /**
     * Clears session state but keeps the singleton instance; mOnline restarts at 0 for the next
     * session.
     */
    public void release() {
        mSelfInfo = null;
        mGroupType = -1;
        mMediaCount.set(0);
        mUserHashMap.clear();
        mOnline=0;
    }
}
