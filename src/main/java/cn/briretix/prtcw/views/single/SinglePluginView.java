/*
 * A draggable view that shows at most one user header for a group of users, driven by commands
 * passed to processCmd. A new-users command replaces the current header, binding the first speaker
 * in the list or else the first user. Remove and state commands act only when an id matches the
 * bound user's loginName. The theme is kept in mIsDark so each new header starts with it. When a
 * drag ends, the view's position is sent out through FlutterApi. Once a header is shown, addUsers
 * reads selfInfo, so a ReportSelfCmd is expected before the next NewHeadCmd.
 */
package cn.briretix.prtcw.views.single;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import cn.briretix.prtcw.FlutterApi;
import cn.briretix.prtcw.cmd.BaseCmd;
import cn.briretix.prtcw.cmd.CmdProcessor;
import cn.briretix.prtcw.cmd.HeaderLocCmd;
import cn.briretix.prtcw.cmd.MirrorChangeCmd;
import cn.briretix.prtcw.cmd.NewHeadCmd;
import cn.briretix.prtcw.cmd.RemoveHeadCmd;
import cn.briretix.prtcw.cmd.ReportSelfCmd;
import cn.briretix.prtcw.cmd.ThemeChangeCmd;
import cn.briretix.prtcw.cmd.UpdateHeadStateCmd;
import cn.briretix.prtcw.model.HeaderLocation;
import cn.briretix.prtcw.model.User;

import java.util.List;

public class SinglePluginView extends DragView implements CmdProcessor {
    public static final String TAG = SinglePluginView.class.getSimpleName();

    private PlaceHolderView mPlaceHolderView;
    private ShuangShiHeaderView mHeaderView;
    private boolean mIsDark;
    private User selfInfo;

    public SinglePluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor adds the placeholder view; the constructors that take attributes leave
     * mPlaceHolderView null, which is why theme updates check it.
     */
    public SinglePluginView(Context context) {
        super(context);
        if (mPlaceHolderView == null) {
            mPlaceHolderView = new PlaceHolderView(context);
        }

        addView(mPlaceHolderView);
    }

    public SinglePluginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void processCmd(BaseCmd cmd) {
        // Dispatches on the concrete command type; a command of any other type is ignored.
        if (cmd instanceof NewHeadCmd) {
            addUsers(((NewHeadCmd) cmd).getUsers());
        } else if (cmd instanceof RemoveHeadCmd) {
            removeUsers(((RemoveHeadCmd) cmd).getUserIds());
        } else if (cmd instanceof UpdateHeadStateCmd) {
            updateUsersState(((UpdateHeadStateCmd) cmd).getStateList());
        } else if (cmd instanceof ThemeChangeCmd) {
            Log.d(TAG, "is dark = " + ((ThemeChangeCmd) cmd).isDark());
            // Stored so that a header created later in addUsers gets the same theme through
            // setDark.
            mIsDark = ((ThemeChangeCmd) cmd).isDark();
            if (mPlaceHolderView != null) {
                mPlaceHolderView.updateThemeDark(((ThemeChangeCmd) cmd).isDark());
            }
            updateTheme(((ThemeChangeCmd) cmd).isDark());
        } else if (cmd instanceof MirrorChangeCmd) {
            // A mirror value of 1 turns mirroring on, and any other value turns it off. The value
            // is not stored, so only the header shown at this moment receives it.
            updateMirror(((MirrorChangeCmd) cmd).getMirror() == 1);
        } else if (cmd instanceof ReportSelfCmd) {
            // Kept for the manager check in addUsers.
            selfInfo = ((ReportSelfCmd) cmd).getUser();
        }
    }

    /**
     * Sends the new place of the shown header to Flutter (2016), read after the pending layout.
     */
    @Override
    protected void onDragEnd() {
        post(() -> {
            if (mHeaderView == null) {
                return;
            }
            HeaderLocation location = new HeaderLocation();
            // The location is keyed by the bound user's idOfMedia1, not by loginName.
            location.uid = mHeaderView.getUser().idOfMedia1;
            // Adding the translation gives the dragged position within the parent. For example,
            // left 100 with translationX 40 reports 140.
            location.left = getLeft() + getTranslationX();
            location.top = getTop() + getTranslationY();
            location.width = getWidth();
            location.height = getHeight();
            FlutterApi.noticeCmd(new HeaderLocCmd(location));
        });
    }

    private void updateTheme(boolean isDark) {
        if (mHeaderView != null) {
            mHeaderView.freshView(isDark);
        }
    }

    private void updateMirror(boolean isMirror) {
        if (mHeaderView != null) {
            mHeaderView.updateMirror(isMirror);
        }
    }


    /**
     * An empty or null list leaves the current header untouched.
     */
    private void addUsers(List<User> users) {
        if (users == null || users.isEmpty()) {
            return;
        }

        User speaker = null;
        // The first user flagged as speaker wins, and later speakers are ignored.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isSpeaker()) {
                speaker = users.get(i);
                break;
            }
        }

        if (mHeaderView != null) {
            // For a manager, a header showing a speaker survives a batch with no speaker. For
            // example, if the current header is a speaker and the incoming users are all
            // non-speakers, the method returns and nothing changes.
            if (selfInfo.isManager()) {
                if (mHeaderView.getUser().isSpeaker() && speaker == null) {
                    // don't remove exist speaker header view when new users(no speaker).
                    return;
                }
            }

            // The old header is reset before it is detached, so only one header is ever a child of
            // this view.
            mHeaderView.reset();
            removeView(mHeaderView);
            mHeaderView = null;
        }
        // Taken from the current size before the new header is added. For example, 300 high by 150
        // wide gives 2.0; a width of 0 makes the float division infinite or NaN.
        resizeRatio = (float) getHeight() / getWidth();
        mHeaderView = new ShuangShiHeaderView(getContext());
        mHeaderView.setDark(mIsDark);
        mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mHeaderView);

        if (speaker != null) {
            mHeaderView.bindUser(speaker);
        } else {
            mHeaderView.bindUser(users.get(0));
        }
    }

    /**
     * Each id is compared with the bound user's loginName. After a match, mHeaderView is null, so
     * the remaining ids match nothing. The list must not be null.
     */
    private void removeUsers(List<String> userIds) {
        for (int i = 0; i < userIds.size(); i++) {
            if (mHeaderView != null) {
                if (userIds.get(i).equals(mHeaderView.getUser().loginName)) {
                    mHeaderView.reset();
                    removeView(mHeaderView);
                    mHeaderView = null;
                }
            }
        }
    }

    /**
     * Only the state whose userId equals the bound user's loginName is applied; the others are
     * skipped.
     */
    private void updateUsersState(List<UpdateHeadStateCmd.State> states) {
        if (states == null || states.isEmpty()) {
            return;
        }
        for (int i = 0; i < states.size(); i++) {
            if (mHeaderView != null) {
                if (mHeaderView.getUser().loginName.equals(states.get(i).userId)) {
                    mHeaderView.updateUserState(states.get(i));
                }
            }
        }
    }
}
