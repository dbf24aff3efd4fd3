/*
 * Holds one classroom user's identity, role and media state, and turns a packed status bit field
 * into separate microphone, camera and drawing flags. setmStatus keeps mStatus and the three
 * derived booleans in step; writing the public booleans directly lets them drift from the bits.
 * Role tests compare mRole with fixed strings and return false on null. The adapter uses mCurState
 * as a pending-change marker and mType to choose which fields an update carries.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import java.io.Serializable;

/**
 * 每一个用户的相关信息，包括用户的UID，角色类型，头像，昵称以及音视频等的状态，全部封装在该类实体当中。
 */
public class User1609 implements Serializable {
    public String mLoginName; //用户登录名称
    public String mName;    //用户昵称
    public String mRole;    //用户角色
    public boolean mIsMicroOpened;  //是否打开麦克风
    public boolean mIsCameraOpened; //是否打开摄像头
    public boolean mIsWriteOpened;  //是否有触点
    public int mUid;//用户UID
    public int mCamUid;//摄像头UID
    public int mScore; //用户在本堂课的总分数
    public int mFixState; //取消固定，固定未点亮，固定点亮
    public boolean mIsMarked; //是否标星
    public String mAvatar;
    public String mGroupColor; //分组颜色
    public boolean isMirror; // 是否镜像

    public boolean mIsOwner; //是否班级得拥有者

    /**
     * Mask values: VIDEO is 4, VIDEO_TWO 32, VIDEO_ALL 36, DRAW 2, MIC 1 and MIC_TWO 16, matching
     * the bit layout described above mStatus.
     */
    public static int VIDEO = 1 << 2;

    public static int VIDEO_TWO = 1 << 5;
    public static int VIDEO_ALL = VIDEO | VIDEO_TWO;
    public static int DRAW = 1 << 1;
    private static int MIC = 1 << 0;
    public static int MIC_TWO = 1 << 4;
    public int mCurState; //最新数据状态：新增，删除，更新

    private static final String ROLE_VISITOR = "visitor";
    public static final String ROLE_SPEAKER = "speaker";
    public static final String ROLE_ASSISTANT = "assistant";
    public static final String ROLE_LISTENER = "listener";
    //固定状态的取值
    public static final int SHOW_NO_FIX = 0;
    /**
     * The values skip 2: unfixed is 0, fixed but not lit 1, lit 3.
     */
    public static final int SHOW_FIX_NO_ACTIVE = 1; // 固定----未点亮
    public static final int SHOW_FIX_ACTIVE = 3; //点亮状态
    public int mType;//独立端类型

    /**
     * Starts at 0; the adapter's comparator sorts users of one role by ascending value of this
     * field.
     */
    private int mOnline = 0;

    public int getOnline() {
        return mOnline;
    }

    public void setOnline(int online) {
        mOnline = online;
    }

    /**
     * 学生状态，
     * 第0位：麦克风，点亮为1，非点亮为０
     * 第1位：触点，点亮为1，非点亮为０
     * 第2位：摄像头，点亮为1，非点亮为０
     * 第4位：第二路麦克风，第5位：第二路摄像头
     */
    private int mStatus;

    /**
     * Change bits stored by setVideoChange and consumed by isVideoChange.
     */
    private int mVideoStatusChg = 0;

    /**
     * Either microphone bit or either camera bit counts as open. For status 20 (bits 16 and 4),
     * MIC_TWO makes the microphone open, VIDEO makes the camera open, and DRAW is clear, so
     * drawing is off.
     */
    public void setmStatus(int status) {
        this.mStatus = status;
        mIsMicroOpened = ((MIC | MIC_TWO) & status) > 0;
        mIsCameraOpened = ((VIDEO | VIDEO_TWO) & status) > 0;
        mIsWriteOpened = (status & DRAW) == DRAW;
    }

    /**
     * Tests only the second camera bit; the adapter uses it to pick the video keyed by mCamUid
     * instead of the one looked up by user.
     */
    public boolean existRemoteCam(){
        return (mStatus & VIDEO_TWO) == VIDEO_TWO;
    }

    public boolean existCam() {
        return (mStatus & VIDEO) == VIDEO;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Looks only at the first microphone, drawing and first camera bits, mask 7; a status of 48,
     * with just the second-path bits, gives false.
     */
    public boolean isPlatformOn() {
        return (mStatus & (MIC | VIDEO | DRAW)) != 0;
    }

    public boolean isMicroOpened() {
        return mIsMicroOpened;
    }

    public boolean isCameraOpened() {
        return mIsCameraOpened;
    }

    public boolean isDrawOpened() {
        return mIsWriteOpened;
    }

    public boolean isListener() {
        if (mRole == null) {
            return false;
        }
        return mRole.equals(ROLE_LISTENER);
    }

    public boolean isSpeaker() {
        if (mRole == null) {
            return false;
        }
        return mRole.equals(ROLE_SPEAKER);
    }

    public boolean isAssistant() {
        if (mRole == null) {
            return false;
        }
        return mRole.equals(ROLE_ASSISTANT);
    }

    public boolean isVisitor() {
        if (mRole == null) {
            return false;
        }
        return mRole.equals(ROLE_VISITOR);
    }

    /**
     * True for speaker and assistant alike, so it overlaps isSpeaker and isAssistant.
     */
    public boolean isManager() {
        if (mRole == null) {
            return false;
        }
        return mRole.equals(ROLE_ASSISTANT) || mRole.equals(ROLE_SPEAKER);
    }

    /**
     * Returns the number as text, so an unset uid gives "0" rather than null.
     */
    public String getUid() {
        return String.valueOf(mUid);
    }

    public String getCamUid() {
        return String.valueOf(mCamUid);
    }

    public String getLoginName() {
        return mLoginName;
    }

    public String getName() {
        return mName;
    }


    /**
     * Reading clears the pending bits, so a second call without a new setVideoChange returns
     * false. For 4 the result is true; for 2 (drawing only) it is false, but the bits are still
     * cleared.
     */
    public boolean isVideoChange() {
        boolean hasVideoChange = (mVideoStatusChg & VIDEO_ALL) != 0;
        mVideoStatusChg = 0;
        return hasVideoChange;
    }

    public void setVideoChange(int videoStatus) {
        mVideoStatusChg = videoStatus;
    }

    @Override
    public String toString() {
        return "mType: " + mType + " ,mLoginName: " + mLoginName + " ," +
                "mName: " + mName + " ," +
                "mRole: " + mRole + " ," +
                "mIsMicroOpened: " + mIsMicroOpened + " ," +
                "mIsCameraOpened： " + mIsCameraOpened + " ," +
                "mIsWriteOpened: " + mIsWriteOpened + " ," +
                "mUid: " + mUid + " ," +
                "mCamUid: " + mCamUid + " ," +
                "mScore: " + mScore + " ," +
                "mFixState: " + mFixState + " ," +
                "mIsMarked: " + mIsMarked + " ," +
                "mAvatar: " + mAvatar + " , " +
                "mGroupColor: " + mGroupColor + " , " +
                "mIsOwner: " + mIsOwner + " , " +
                "isMirror: " + isMirror;
    }
}
