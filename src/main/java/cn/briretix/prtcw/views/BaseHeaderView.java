/*
 * Base for header tiles. It holds the bound User, the theme flag and the child views that a
 * subclass creates in initView, and it turns single taps into a singleTap hook. Mirroring is kept
 * in step across the user's flag, the video container's scale and a notice to Flutter. bindUser
 * must come before toggleMirror, which does nothing without a user.
 */
package cn.briretix.prtcw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briretix.prtcw.FlutterApi;
import cn.briretix.prtcw.cmd.MirrorChangeCmd;
import cn.briretix.prtcw.model.User;

/**
 * 头像视图基类：用户、主题、镜像和单击
 */
public abstract class BaseHeaderView extends FrameLayout {

    protected Context mContext;
    protected View clRoot;
    protected View bgFull;
    protected FrameLayout videoContainer;
    protected LinearLayout leftTopLayout;
    protected TextView tvName;
    protected TextView ivRole;
    protected VoiceVolumeView voiceView;
    protected ImageView btnMirror;
    protected ImageView cameraOff;
    protected boolean isShowVoice = true;
    /**
     * Starts dark. setDark only stores the flag; any redraw is up to subclasses.
     */
    protected boolean isDark = true;
    protected User mUser;
    protected GestureDetector mGestureDetector;
    protected GestureDetector.OnGestureListener mOnGestureListener;

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Built before initView so a subclass can hand it to its own GestureDetector; nothing here
        // creates the detector.
        mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                singleTap();
                return true;
            }
        };
        // Runs inside this constructor, before the subclass's own field initializers have run.
        initView(context);
    }

    protected abstract void initView(Context context);

    protected void singleTap() {
    }

    /**
     * Keeps the user's mirror flag and flips the video horizontally.
     */
    public void updateMirror(boolean enable) {
        if (mUser != null) {
            mUser.isMirror = enable;
        }
        if (videoContainer != null) {
            // A scale of -1 flips the video around its pivot, and 1 restores it.
            videoContainer.setScaleX(enable ? -1f : 1f);
        }
    }

    /**
     * Turns the mirror over and tells Flutter (3003, 1 on and 0 off).
     */
    public void toggleMirror() {
        if (mUser == null) {
            return;
        }
        // Read from the user rather than the view, so the flip starts from whatever updateMirror
        // last stored.
        boolean mirror = !mUser.isMirror;
        updateMirror(mirror);
        FlutterApi.noticeCmd(new MirrorChangeCmd(mirror ? 1 : 0));
    }

    public void bindUser(User user) {
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    /**
     * Gives the video view back before this view is dropped.
     */
    public void reset() {
        if (videoContainer != null) {
            // Detaching the children lets the same video view be added to another parent.
            videoContainer.removeAllViews();
        }
    }

    public void setDark(boolean dark) {
        isDark = dark;
    }
}
