// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.RtcEngine, not served), a plain stand-in for the RTC
// service: it keeps the channel, role, mute, capture and video states it is given and the views bound
// to each user; no network, no media. Joining, leaving and role changes are reported to the event
// handler at once; remote users, speaking levels and network stats are reported from its state when
// the code or a test asks (userJoined, userOffline, speak + reportAudioVolume, reportRtcStats).
package io.agora.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Most setters only record their argument and return 0, where the SDK would apply it to capture,
 * encoding or playback; tests read the values back through the getters below.
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine instance;

    /** What the engine keeps about one remote user. */
    public static class Remote {
        public boolean present;
        public boolean audioMuted;
        public boolean videoMuted;
        public int streamType = Constants.VIDEO_STREAM_HIGH;
        public View view;
        public int renderMode = Constants.RENDER_MODE_HIDDEN;
        public int volume;
    }

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private boolean destroyed;

    private String logFile;
    private boolean webSdkInteroperability;
    private int audioProfile;
    private int audioScenario;
    private int volumeIndicationInterval;
    private boolean defaultMuteRemoteAudio;
    private boolean defaultMuteRemoteVideo;
    private boolean allRemoteAudioMuted;
    private boolean allRemoteVideoMuted;
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    private boolean audioEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private int localVolume;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localVideoMuted;
    private VideoEncoderConfiguration encoderConfiguration;
    private boolean dualStreamMode;
    private int localMirrorMode;
    private AgoraTextureView localRenderer;
    private int localRenderMode = Constants.RENDER_MODE_HIDDEN;
    private boolean frontCamera = true;

    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private String token;
    private int uid;
    private boolean joined;
    private final Map<Integer, Remote> remotes = new LinkedHashMap<>();

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new Exception("RtcEngine.create: context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance.destroyed = true;
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setLogFile(String path) {
        logFile = path;
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        webSdkInteroperability = enabled;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    /**
     * smooth and reportVad are ignored and no timer runs: the SDK reports levels on its own at
     * each interval, while here they come only from reportAudioVolume.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        defaultMuteRemoteAudio = muted;
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        defaultMuteRemoteVideo = muted;
        return 0;
    }

    /** The audio module; enabling it also turns local capture back on. */
    public int enableAudio() {
        audioEnabled = true;
        localAudioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    /** The video module; enabling it also turns the camera back on. */
    public int enableVideo() {
        videoEnabled = true;
        localVideoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null || config.dimensions == null) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return 0;
    }

    /**
     * Keys are only stored, a repeated key keeping its last value, and nothing is applied to the
     * engine as the SDK would apply them.
     */
    public int setParameters(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                parameters.put(key, object.get(key));
            }
            return 0;
        } catch (JSONException | NullPointerException e) {
            return ERR_INVALID_ARGUMENT;
        }
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStreamMode = enabled;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        localMirrorMode = mode;
        return 0;
    }

    public int setChannelProfile(int profile) {
        if (joined) {
            return ERR_NOT_READY;
        }
        channelProfile = profile;
        return 0;
    }

    /**
     * Unlike the SDK, which answers later on its own thread and assigns a uid when optionalUid is
     * 0, this stub calls the handler before returning and reports the uid as given, so 0 stays 0.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (joined) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        this.token = token;
        this.channel = channelName;
        this.uid = optionalUid;
        joined = true;
        handler.onConnectionStateChanged(2, 0);
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        handler.onConnectionStateChanged(3, 1);
        return 0;
    }

    /**
     * The SDK also calls onLeaveChannel with the session's statistics; here only the
     * connection-state change is sent.
     */
    public int leaveChannel() {
        if (joined) {
            joined = false;
            channel = null;
            remotes.clear();
            handler.onConnectionStateChanged(1, 5);
        }
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        int old = clientRole;
        clientRole = role;
        if (joined && old != role) {
            handler.onClientRoleChanged(old, role);
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        remote(uid).audioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        remote(uid).videoMuted = muted;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        allRemoteVideoMuted = muted;
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        if (streamType != Constants.VIDEO_STREAM_HIGH && streamType != Constants.VIDEO_STREAM_LOW) {
            return ERR_INVALID_ARGUMENT;
        }
        remote(uid).streamType = streamType;
        return 0;
    }

    public int setLocalVideoRenderer(AgoraTextureView view) {
        localRenderer = view;
        return 0;
    }

    public int setRemoteVideoRenderer(int uid, AgoraTextureView view) {
        remote(uid).view = view;
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        localRenderMode = mode;
        return 0;
    }

    public int setRemoteRenderMode(int uid, int mode) {
        remote(uid).renderMode = mode;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        Remote remote = remote(canvas.uid);
        remote.view = canvas.view;
        remote.renderMode = canvas.renderMode;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    private Remote remote(int uid) {
        Remote remote = remotes.get(uid);
        if (remote == null) {
            remote = new Remote();
            remote.audioMuted = defaultMuteRemoteAudio || allRemoteAudioMuted;
            remote.videoMuted = defaultMuteRemoteVideo || allRemoteVideoMuted;
            remotes.put(uid, remote);
        }
        return remote;
    }

    // ---- the service's side, driven by the code or a test ----

    /** A remote user joins the channel (reported only while this engine is in it). */
    public void userJoined(int remoteUid) {
        if (!joined) {
            return;
        }
        remote(remoteUid).present = true;
        handler.onUserJoined(remoteUid, 0);
    }

    public void userOffline(int remoteUid) {
        Remote remote = remotes.get(remoteUid);
        if (joined && remote != null && remote.present) {
            remote.present = false;
            handler.onUserOffline(remoteUid, 0);
        }
    }

    /** Sets the level (0..255) a user speaks at; uid 0 is the local user. */
    public void speak(int speakerUid, int volume) {
        if (speakerUid == 0) {
            localVolume = volume;
        } else {
            remote(speakerUid).volume = volume;
        }
    }

    /**
     * Reports the levels that are heard: the local user (uid 0) while audio is on, captured and not
     * muted, and each present remote user whose audio is received. Nothing is reported unless volume
     * indication is on and the engine is in a channel.
     */
    public void reportAudioVolume() {
        if (!joined || volumeIndicationInterval <= 0 || !audioEnabled) {
            return;
        }
        List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
        int total = 0;
        if (localAudioEnabled && !localAudioMuted && localVolume > 0) {
            speakers.add(volumeInfo(0, localVolume));
            total = localVolume;
        }
        for (Map.Entry<Integer, Remote> e : remotes.entrySet()) {
            Remote r = e.getValue();
            if (r.present && !r.audioMuted && !allRemoteAudioMuted && r.volume > 0) {
                speakers.add(volumeInfo(e.getKey(), r.volume));
                total = Math.max(total, r.volume);
            }
        }
        // The SDK reports the local user and the remote speakers in two separate callbacks, each
        // with a mixed total; here one callback carries both and the total is the loudest level,
        // so levels 40 and 90 give 90.
        handler.onAudioVolumeIndication(
                speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), total);
    }

    private static IRtcEngineEventHandler.AudioVolumeInfo volumeInfo(int uid, int volume) {
        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
        info.uid = uid;
        info.volume = volume;
        return info;
    }

    /** Reports the channel's statistics for the given network conditions (only while joined). */
    public void reportRtcStats(int lastmileDelay, int txLoss, int rxLoss, double cpuTotal, double cpuApp) {
        if (!joined) {
            return;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.lastmileDelay = lastmileDelay;
        stats.txPacketLossRate = txLoss;
        stats.rxPacketLossRate = rxLoss;
        stats.cpuTotalUsage = cpuTotal;
        stats.cpuAppUsage = cpuApp;
        handler.onRtcStats(stats);
    }

    // ---- state, as a test reads it ----

    public boolean isDestroyed() { return destroyed; }
    public String getAppId() { return appId; }
    public String getLogFile() { return logFile; }
    public Object getParameter(String key) { return parameters.get(key); }
    public boolean isAudioEnabled() { return audioEnabled; }
    public boolean isLocalAudioEnabled() { return localAudioEnabled; }
    public boolean isLocalAudioMuted() { return localAudioMuted; }
    public boolean isVideoEnabled() { return videoEnabled; }
    public boolean isLocalVideoEnabled() { return localVideoEnabled; }
    public boolean isLocalVideoMuted() { return localVideoMuted; }
    public VideoEncoderConfiguration getEncoderConfiguration() { return encoderConfiguration; }
    public boolean isDualStreamMode() { return dualStreamMode; }
    public AgoraTextureView getLocalRenderer() { return localRenderer; }
    public boolean isFrontCamera() { return frontCamera; }
    public int getClientRole() { return clientRole; }
    public String getChannel() { return channel; }
    public String getToken() { return token; }
    public int getUid() { return uid; }
    public boolean isJoined() { return joined; }
    public Remote getRemote(int remoteUid) { return remotes.get(remoteUid); }
}
