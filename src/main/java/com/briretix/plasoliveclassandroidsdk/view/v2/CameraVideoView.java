package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.briretix.server.req.control.DisableRequest1609;
import cn.briretix.server.req.control.EnableRequest1609;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.newupime.User1609;

/**
 * One participant's camera tile: video container, camera-off picture, name, medal count, volume
 * and the action bar. The subclass gives the layout and binds a user (kept as the view's tag).
 */
public class CameraVideoView extends FrameLayout {

    /** height / width of a full-screen tile */
    protected double mScale = 9.0 / 16;
    protected boolean isFullScreen;
    protected boolean isMirror;

    View clRoot;
    View bottomLayout;
    View ivMirror;
    View ivFullScreen;
    View ivMedal;
    View videoView;
    TextView tvName;
    TextView tvMedalCount;
    TextView ivRoleText;
    ViewGroup videoContainer;
    ImageView ivCameraOff;
    VoiceVolumeView voiceView;

    public CameraVideoView(Context context) {
        this(context, null);
    }

    public CameraVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated before ButterKnife.bind, which looks the views up in this layout. getLayoutId
        // runs inside the constructor, so an override must not rely on subclass fields, which are
        // not yet set.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // Every bound id must be in the layout from getLayoutId, or binding throws.
        ButterKnife.bind(this);
    }

    /**
     * Subscriptions live while the view is attached (a tile moving into the full-screen layer is
     * detached and attached again), so they are made here, not in the constructor.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerSubscribe();
    }

    /**
     * Empty hook that runs on every attach. Anything a subclass subscribes here must end on
     * detach, or it is added again each time.
     */
    protected void registerSubscribe() {
    }

    protected int getLayoutId() {
        return R.layout.camera_video_view_1609;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, scaleHeightMeasureSpec(widthMeasureSpec, heightMeasureSpec));
    }

    /**
     * A full-screen tile keeps its width and takes width * mScale as height.
     */
    protected int scaleHeightMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always width * mScale, whatever heightMeasureSpec says. For example, 1280 px
        // wide gives 720 px high.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        return MeasureSpec.makeMeasureSpec((int) (width * mScale), MeasureSpec.EXACTLY);
    }

    /** The distance between the first two fingers (pinch). */
    protected float getDistance(MotionEvent event) {
        // With fewer than two fingers the distance is 0.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void enableVoice(boolean enable) {
    }

    /**
     * Asks the class to turn the tile user's camera on or off (control 2020 / 2021).
     */
    public void enableCamera(boolean enable) {
        // Without a User1609 tag nothing is sent.
        if (!(getTag() instanceof User1609)) {
            return;
        }
        User1609 user = (User1609) getTag();
        if (enable) {
            new EnableRequest1609(user.getLoginName()).setCameraId(user.mCamUid).setVideoEnable().send();
        } else {
            new DisableRequest1609(user.getLoginName()).setStatus(user.getStatus()).setVideoDisable().send();
        }
        // Runs right after sending, not after the class confirms the change.
        updateVideoState();
    }

    protected void updateBorder() {
    }

    public void switchFullScreen() {
        isFullScreen = !isFullScreen;
        // Remeasures so the new state takes effect.
        requestLayout();
    }

    public void setMirror(boolean isMirror) {
        // Only stores the flag; nothing is redrawn here.
        this.isMirror = isMirror;
    }

    public void updateVoiceState() {
    }

    protected void updateVideoState() {
    }
}
