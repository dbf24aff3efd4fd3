/*
 * A header tile for one bound User. It shows the user's live video, or an avatar image when the
 * camera is off, along with the name, a role label and a pop-up bar with mirror and mute buttons.
 * bindUser and bindView apply the theme flag isDark and the user's fields. updateVideoState then
 * moves the engine's video view for that user into videoContainer. A single tap shows or hides the
 * bar, which hides itself after five seconds; whether the bar is visible also picks the selected
 * border. updateUserState writes incoming state changes into the user and refreshes only the parts
 * whose status bits changed.
 */
package cn.briretix.prtcw.views.single;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.briretix.prtcw.Engines;
import cn.briretix.prtcw.FlutterApi;
import cn.briretix.prtcw.R;
import cn.briretix.prtcw.RtcEngine;
import cn.briretix.prtcw.cmd.AudioMuteCmd;
import cn.briretix.prtcw.cmd.UpdateHeadStateCmd;
import cn.briretix.prtcw.model.User;
import cn.briretix.prtcw.util.ImageUtil;
import cn.briretix.prtcw.views.BaseHeaderView;
import cn.briretix.prtcw.views.VoiceVolumeView;

import com.squareup.picasso.Picasso;

public class ShuangShiHeaderView extends BaseHeaderView {

    private ImageView btnMute;

    /**
     * Static, so every instance of this view shares it; it is built with the application context
     * on the first avatar load.
     */
    private static Picasso sPicasso;

    protected LinearLayout mirrorLayout;
    protected LinearLayout muteLayout;
    protected FrameLayout bottomLayout;

    @Override
    protected void initView(Context context) {
        // Mirror and mute buttons sit inside the overlay bottomLayout; clicks anywhere on their
        // enclosing layouts toggle mirror or mute.
        View rootView = inflate(getContext(), R.layout.head_view, this);
        clRoot = findViewById(R.id.cl_root);
        bgFull = findViewById(R.id.v_bg_full_cam);
        videoContainer = (FrameLayout) rootView.findViewById(R.id.videoContainer);
        bottomLayout = (FrameLayout) findViewById(R.id.overlay);
        leftTopLayout = (LinearLayout) findViewById(R.id.left_top_layout);
        tvName = (TextView) findViewById(R.id.tvName);
        ivRole = (TextView) findViewById(R.id.ivRole);
        // onTouchEvent passes every event to this detector.
        mGestureDetector = new GestureDetector(mContext, mOnGestureListener);
        voiceView = (VoiceVolumeView) rootView.findViewById(R.id.voiceView);

        btnMirror = (ImageView) bottomLayout.findViewById(R.id.btnMirror);
        btnMute = (ImageView) bottomLayout.findViewById(R.id.btnMute);
        mirrorLayout = (LinearLayout) bottomLayout.findViewById(R.id.mirrorlayout);
        muteLayout = (LinearLayout) bottomLayout.findViewById(R.id.mutelayout);

        mirrorLayout.setOnClickListener(view1 -> toggleMirror());
        muteLayout.setOnClickListener(view1 -> toggleMute());
        cameraOff = (ImageView) findViewById(R.id.camera_off);
    }

    /**
     * Posted by singleTap to hide the bar later, and removed when a tap hides it first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hidePopViewAndBorder();
        }
    };

    @Override
    protected void singleTap() {
        // The hide path sets isShowVoice back to true, so after a tap it is false only while the
        // bar is shown.
        isShowVoice = false;
        if (bottomLayout.getVisibility() == VISIBLE) {
            hidePopViewAndBorder();
            removeCallbacks(runnable);
        } else {
            showPopView();
            // The bar hides itself after 5000 ms unless another tap hides it first.
            postDelayed(runnable, 5000);
        }
        // Runs after the visibility change because the border drawable depends on whether the bar
        // is visible.
        updateBorder();
    }

    private void hidePopViewAndBorder() {
        isShowVoice = true;
        bottomLayout.setVisibility(GONE);
        updateBorder();
    }

    private void showPopView() {
        // Background and button icons are refreshed from the current user each time the bar opens;
        // mUser must be bound, since isMirror is read directly.
        bottomLayout.setVisibility(VISIBLE);
        updateBottomLayoutBg();
        updateMuteBtn();
        updateMirror(mUser.isMirror);
    }

    private void updateBottomLayoutBg() {
        Drawable drawable;
        Resources resources = getResources();
        if (isDark) {
            drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_video_view_bottom_layout,null);
        } else {
            drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_video_view_bottom_layout_white,null);
        }
        bottomLayout.setBackground(drawable);
    }

    /**
     * Does nothing without a bound user; otherwise it pads clRoot by border_size on all sides and
     * picks the selected or themed border drawable.
     */
    private void updateBorder() {

        if (mUser == null) {
            return;
        }

        int borderWidth = getResources().getDimensionPixelSize(R.dimen.border_size);
        clRoot.setPadding(borderWidth, borderWidth, borderWidth,
                borderWidth);

        Drawable drawable = null;
        Resources resources = getResources();
        if (isBeSelected()) {
            drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_cl_root_selected,null);
        } else {
            if (isDark) {
                drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_cl_root_dark,null);
            } else {
                drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_cl_root_white,null);
            }
        }

        clRoot.setBackground(drawable);
    }

    private boolean isBeSelected() {
        // Being selected has no state of its own; it simply means the pop-up bar is visible.
        return bottomLayout.getVisibility() == VISIBLE;
    }

    public ShuangShiHeaderView(Context context) {
        this(context, null);
    }

    public ShuangShiHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShuangShiHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Always true, so this view keeps receiving the whole gesture and the detector sees every
        // event.
        return true;
    }

    private void toggleMute() {
        if (mUser == null) {
            return;
        }
        // The target is the opposite of what is displayed now: true means unmute (DIS_MUTE_CODE
        // with the unmute value), false means mute.
        boolean enable = !mUser.displayAudioOn();

        if (Engines.engine != null) {
            AudioMuteCmd audioMuteCmd = new AudioMuteCmd(enable ?
                    AudioMuteCmd.MuteCode.DIS_MUTE_CODE : AudioMuteCmd.MuteCode.ENA_MUTE_CODE,
                    mUser.loginName, enable ? mUser.getDisMuteValue() : mUser.getMuteValue());
            // Only a command is sent; the button icon changes only when updateMuteBtn runs, for
            // example from updateUserState.
            FlutterApi.noticeCmd(audioMuteCmd);
        }
    }

    @Override
    public void updateMirror(boolean enable) {
        super.updateMirror(enable);
        if (btnMirror == null) {
            return;
        }
        // The icon follows mUser.isMirror rather than the enable argument: green when mirrored,
        // white otherwise.
        if (mUser.isMirror) {
            btnMirror.setImageResource(R.drawable.ic_mirror_green_prtcw);
        } else {
            btnMirror.setImageResource(R.drawable.ic_mirror_white_prtcw);
        }
    }

    @Override
    public void bindUser(User user) {
        super.bindUser(user);
        // After the base binding, every child view is refreshed from the user.
        bindView(user);

    }

    /**
     * Redraws all child views from the user and isDark; freshView calls this again after a theme
     * change.
     */
    public void bindView(User user) {
        Resources resources = getResources();
        Drawable drawable = null;
        if (isDark) {
            drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_video_view_top_dark,null);
        } else {
            drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_video_view_top_white,null);
        }

        leftTopLayout.setBackground(drawable);

        if (isDark) {
            drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_cl_root_raduis_4,null);
        } else {
            drawable = ResourcesCompat.getDrawable(resources,R.drawable.bg_cl_root_raduis_4_white,null);
        }

        bgFull.setBackground(drawable);

        if (user.isSelf && user.isListener()) {
            tvName.setText(R.string.general_myself);
        } else {
            // Names longer than four characters are cut to three plus an ellipsis; for example
            // "abcdef" becomes "abc...".
            if (!TextUtils.isEmpty(user.name) && user.name.length() > 4) {
                tvName.setText(user.name.substring(0, 3) + "...");
            } else {
                tvName.setText(user.name);
            }
        }
        if (isDark) {
            tvName.setTextColor(getResources().getColor(R.color.teacher_name_dark));
        } else {
            tvName.setTextColor(getResources().getColor(R.color.teacher_name_white));
        }


        // The role label appears only for a speaker or assistant; when both are true, the speaker
        // styling and text win.
        if (user.isSpeaker() || user.isAssistant()) {
            ivRole.setVisibility(VISIBLE);
            String teachRole = getResources().getString(R.string.general_teacher);
            String assistantRole = getResources().getString(R.string.android_assistant);
            if (user.isSpeaker()) {
                if (isDark) {
                    ivRole.setTextColor(getResources().getColor(R.color.teacher_role_color_dark));
                } else {
                    ivRole.setTextColor(getResources().getColor(R.color.teacher_role_color_white));
                }
            } else {
                if (isDark) {
                    ivRole.setTextColor(getResources().getColor(R.color.assistant_role_color_dark));
                } else {
                    ivRole.setTextColor(getResources().getColor(R.color.assistant_role_color_white));
                }
            }

            if (user.isSpeaker()) {
                if (isDark) {
                    drawable = ResourcesCompat.getDrawable(resources,R.drawable.role_label_teacher_bg_dark,null);
                } else {
                    drawable = ResourcesCompat.getDrawable(resources,R.drawable.role_label_teacher_bg_white,null);
                }
            } else {
                if (isDark) {
                    drawable = ResourcesCompat.getDrawable(resources,R.drawable.role_label_assistant_bg_dark,null);
                } else {
                    drawable = ResourcesCompat.getDrawable(resources,R.drawable.role_label_assistant_bg_white,null);
                }

            }
            ivRole.setBackground(drawable);
            ivRole.setText(user.isSpeaker() ? teachRole
                    : assistantRole);
        } else {
            ivRole.setVisibility(GONE);
        }

        String avatar = user.avatar;

        // An avatar URL is loaded into the camera-off image; without one, a text image generated
        // from name and loginName is used.
        if (!TextUtils.isEmpty(avatar)) {
            // One Picasso instance is built once and shared by every bind.
            if (sPicasso == null) {
                sPicasso = new Picasso.Builder(getContext().getApplicationContext()).build();
            }
            sPicasso.load(avatar).into(cameraOff);
        } else {
            cameraOff.setImageBitmap(ImageUtil.getInsatnce().createTextImage1609( user.name, user.loginName));
        }

        // Video state and border are refreshed last, after the theme and text.
        updateVideoState();

        updateBorder();


    }

    private void updateVideoState() {
        boolean cameraOn = mUser != null && mUser.isCameraOpen();
        // The container becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // camera-off image covers it; the mirror button is removed entirely.
        videoContainer.setVisibility(cameraOn ? View.VISIBLE : View.INVISIBLE);
        cameraOff.setVisibility(cameraOn ? View.INVISIBLE : View.VISIBLE);
        btnMirror.setVisibility(cameraOn ? View.VISIBLE : View.GONE);

        if (cameraOn) {
            bindUserToVideo(mUser);
        }
    }

    /**
     * Returns without changes when there is no engine, no media id or no video view for the user.
     */
    private void bindUserToVideo(User joinedUser) {
        RtcEngine engine = Engines.engine;
        if (engine == null) {
            return;
        }

        String mediaId = joinedUser.getIdOfMedia();
        if (mediaId == null) {
            return;
        }

        View videoView = engine.getVideoView(mediaId);
        if (videoView == null) {
            return;
        }
        // A View can have only one parent, so it is detached from any earlier container before
        // addView, which would otherwise throw.
        if (videoView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) videoView.getParent();
            viewGroup.removeView(videoView);
        }

        videoContainer.addView(videoView);
    }

    public void updateUserState(UpdateHeadStateCmd.State changed) {
        if (mUser == null) {
            return;
        }
        // For types 3 and 7, changed.value must be a non-null Integer, or the cast or unboxing
        // throws; other types are ignored.
        switch (changed.type) {
            case 2: {
                // media id changed.
                if (changed.value == null) {
                    // A null value resets the media id to 0.
                    mUser.idOfMedia2 = 0;
                } else {
                    mUser.idOfMedia2 = (Integer) changed.value;
                }
            }
            break;
            case 3: {
                int status1 = mUser.getStatus1();
                // XOR keeps only the bits that differ; for example, old 5 and new 4 give mask 1,
                // so only checks whose flags include bit 1 fire.
                int changedMask = ((Integer) changed.value) ^ status1;
                mUser.setStatus1((Integer) changed.value);
                if ((changedMask & (User.MIC | User.MIC_TWO)) != 0) {
                    // audio state changed.
                    updateMuteBtn();
                }
                if ((changedMask & (User.VIDEO | User.VIDEO_TWO)) != 0) {
                    // camera state changed.
                    updateVideoState();
                }
            }
            break;
            case 7: {
                // For this second status word, only the microphone bits trigger a refresh.
                int status2 = mUser.status2;
                int changedMask = ((Integer) changed.value) ^ status2;
                mUser.status2 = (Integer) changed.value;
                if ((changedMask & (User.MIC | User.MIC_TWO)) != 0) {
                    updateMuteBtn();
                }
            }
            break;
        }
    }

    private void updateMuteBtn() {
        if (mUser == null) {
            return;
        }

        if (btnMute == null) {
            return;
        }
        // The sound icon is shown and selected while audio is displayed as on; otherwise the mute
        // icon is shown.
        if (mUser.displayAudioOn()) {
            btnMute.setImageResource(R.drawable.ic_sound);
            btnMute.setSelected(true);
        } else {
            btnMute.setImageResource(R.drawable.ic_icon_mute);
        }
    }

    public void freshView(boolean dark) {
        // Requires a bound user, since bindView reads the user's fields directly.
        isDark = dark;
        bindView(mUser);
    }
}
