/*
 * Process-wide singleton that holds the local user, the media-count limits, the theme flag and the
 * group type. Role checks and the media-limit check return false until updateSelf or
 * updateMediaCount supply data. dispose resets the user, the counts and the theme, but leaves the
 * group type as it was last set.
 */
package cn.briretix.prtcw;

import cn.briretix.prtcw.model.MediaCount;
import cn.briretix.prtcw.model.User;

/**
 * @Descripe 人员管理
 */

public class UserManager {

    private static UserManager sInstance = new UserManager();

    private User self;
    private MediaCount mediaCount;

    //初始化为暗色
    public boolean isDarkTheme = true;
    /**
     * -1 means no group type has been received yet; only the value 1 counts as a discussion group.
     */
    private int mGroupType = -1; // 群组类型，1讨论组


    private UserManager() {
    }

    public static UserManager getInstance() {
        return sInstance;
    }

    public void updateSelf(User self) {
        // Compares references, so a User that is equal but a distinct object still replaces the
        // stored one.
        if (this.self != self) {
            this.self = self;
        }
    }

    public boolean isDiscussGroup() {
        return mGroupType == 1;
    }

    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    public void updateMediaCount(MediaCount mediaCount) {
        this.mediaCount = mediaCount;
    }

    /**
     * With no counts received yet, this reports that the limit is not reached.
     */
    public boolean isExceedMediaCount() {
        if (mediaCount != null) {
            return mediaCount.isFull();
        }
        return false;
    }

    public User getSelf() {
        return self;
    }

    public boolean isSelfManager() {
        if (self != null) {
            return self.isManager();
        }
        return false;
    }

    public boolean isSelfSpeaker() {
        if (self != null) {
            return self.isSpeaker();
        }
        return false;
    }

    public boolean isSelfAssistant() {
        if (self != null) {
            return self.isAssistant();
        }
        return false;
    }

    public void dispose() {
        self = null;
        mediaCount = null;
        isDarkTheme = true;
    }
}
