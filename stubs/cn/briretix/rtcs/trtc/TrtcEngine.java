// Stand-in for a Tencent TRTC engine (engine type 3): the project holds no TRTC engine and no
// registry serves the TRTC SDK. A plain stand-in for the RTC service: it keeps the channel, role,
// audio, video, mute, stream-type, mirror and render states it is given and plain views for the
// renderers; no network, no media.
package cn.briretix.rtcs.trtc;

import android.content.Context;
import android.view.View;

import cn.briretix.prtcw.EngineConfig;
import cn.briretix.rtcs.BaseEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TrtcEngine extends BaseEngine {

    public String channel;
    public String token;
    public boolean joined;
    public int role;
    public boolean audioEnabled;
    public boolean localAudioMuted;
    public boolean localAudioOn;
    public boolean allRemoteAudioMuted;
    public boolean videoEnabled;
    public boolean localVideoOn;
    public boolean previewing;
    public boolean allRemoteVideoMuted;
    public final Set<String> remoteAudioMuted = new HashSet<>();
    public final Set<String> remoteVideoMuted = new HashSet<>();
    public final Map<String, Integer> streamTypes = new HashMap<>();
    public final Map<String, Boolean> mirrors = new HashMap<>();
    public final Map<String, Integer> renderModes = new HashMap<>();

    public TrtcEngine(String appId, Context context) throws Exception {
        super(appId, context);
    }

    @Override
    public boolean initEngine(EngineConfig config) {
        super.initEngine(config);
        role = config.role;
        return true;
    }

    @Override
    public void releaseEngine() {
        super.releaseEngine();
        joined = false;
        channel = null;
    }

    @Override
    public boolean join(String userId, String token, String channel) {
        if (joined || channel == null || channel.isEmpty()) {
            return false;
        }
        mLocalUid = userId;
        mClassCode = channel + ":" + userId;
        this.token = token;
        this.channel = channel;
        joined = true;
        if (mChannelListener != null) {
            mChannelListener.onSuccess();
        }
        return true;
    }

    @Override
    public boolean setRole(int role) {
        return toggleMyRole(role);
    }

    @Override
    public boolean toggleMyRole(int role) {
        mConfig.role = role;
        this.role = role;
        return true;
    }

    @Override
    public boolean enableAudio(boolean enabled) {
        audioEnabled = enabled;
        return true;
    }

    @Override
    public boolean muteLocalAudio(boolean muted) {
        localAudioMuted = muted;
        return true;
    }

    @Override
    public boolean toggleMyAudio(boolean on) {
        localAudioOn = on;
        return true;
    }

    @Override
    public boolean muteRemoteAudioStream(String uid, boolean muted) {
        if (muted) {
            remoteAudioMuted.add(uid);
        } else {
            remoteAudioMuted.remove(uid);
        }
        return true;
    }

    @Override
    public boolean muteAllRemoteAudioStream(boolean muted) {
        allRemoteAudioMuted = muted;
        return true;
    }

    @Override
    public boolean enableVideo(boolean enabled) {
        videoEnabled = enabled;
        localVideoOn = enabled;
        return true;
    }

    @Override
    public boolean startLocalPreview() {
        previewing = true;
        getVideoView(mLocalUid);
        return true;
    }

    @Override
    public boolean stopLocalPreview() {
        previewing = false;
        return true;
    }

    @Override
    public boolean muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        localVideoOn = !muted;
        return true;
    }

    @Override
    public boolean toggleMyVideo(boolean on) {
        localVideoOn = on;
        return true;
    }

    @Override
    public boolean muteRemoteVideoStream(String uid, boolean muted) {
        if (muted) {
            remoteVideoMuted.add(uid);
        } else {
            remoteVideoMuted.remove(uid);
        }
        return true;
    }

    @Override
    public boolean muteAllRemoteVideoStream(boolean muted) {
        allRemoteVideoMuted = muted;
        return true;
    }

    @Override
    public boolean setRemoteVideoStreamType(String uid, int type) {
        streamTypes.put(uid, type);
        return true;
    }

    @Override
    public boolean setMirror(String uid, boolean isMirror) {
        mirrors.put("local".equals(uid) ? mLocalUid : uid, isMirror);
        return true;
    }

    @Override
    public boolean setRenderMode(String uid, int mode) {
        renderModes.put("local".equals(uid) ? mLocalUid : uid, mode);
        return true;
    }

    @Override
    public boolean switchCamera(boolean front) {
        mIsFrontCamera = front;
        return true;
    }

    @Override
    public View getVideoView(String uid) {
        return super.getVideoView("local".equals(uid) ? mLocalUid : uid);
    }

    @Override
    protected View createLocalView() {
        return new View(mContext);
    }

    @Override
    protected View createRemoteView(String uid) {
        return new View(mContext);
    }
}
