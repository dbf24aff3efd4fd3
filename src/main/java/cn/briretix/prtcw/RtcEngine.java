package cn.briretix.prtcw;

import android.view.View;

/**
 * The RTC engine the plugin and the SDK drive, whatever the service behind it (see Engines).
 * Uids are strings; "local" names the local user where a method says so.
 */
public interface RtcEngine {

    /**
     * channelProfile decides here whether video is set up (3) or only audio.
     */
    boolean initEngine(EngineConfig config);

    /**
     * Engines calls this before dropping the engine in use or replacing it.
     */
    void releaseEngine();

    boolean join(String userId, String token, String channel);

    boolean setRole(int role);

    boolean toggleMyRole(int role);

    boolean enableAudio(boolean enabled);

    boolean muteLocalAudio(boolean muted);

    boolean toggleMyAudio(boolean on);

    boolean muteRemoteAudioStream(String uid, boolean muted);

    boolean muteAllRemoteAudioStream(boolean muted);

    boolean enableVideo(boolean enabled);

    boolean startLocalPreview();

    boolean stopLocalPreview();

    boolean muteLocalVideoStream(boolean muted);

    boolean toggleMyVideo(boolean on);

    boolean muteRemoteVideoStream(String uid, boolean muted);

    boolean muteAllRemoteVideoStream(boolean muted);

    /** type 0 is the big (high) stream, 1 the small (low) one. */
    boolean setRemoteVideoStreamType(String uid, int type);

    boolean setMirror(String uid, boolean isMirror);

    boolean setRenderMode(String uid, int mode);

    boolean switchCamera(boolean front);

    boolean isFrontCamera();

    /** The view that renders the user's video, created on first use. */
    View getVideoView(String uid);
}
