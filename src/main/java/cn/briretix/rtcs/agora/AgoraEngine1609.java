/*
 * Adapts the BaseEngine contract to the Agora RtcEngine SDK for audio and video calls, with
 * errors, network quality and speaker volume passed back to the base class. initEngine must run
 * first: it creates the engine, applies the audio settings, applies the video settings only for
 * channel profile 3, and switches local capture off. join then sets the role and enters the
 * channel. The preview, mute, render and view methods act on the same mRtcEngine until
 * releaseEngine destroys it. Each failing SDK call, and each SDK warning or error, becomes a
 * two-item list of method id and message handed to updateErrorCodeStats. The eventHandler
 * callbacks turn SDK statistics into quality and volume reports, and re-subscribe remote users
 * whose uid is at most SCREEN_SHARE_UID.
 */
package cn.briretix.rtcs.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import cn.briretix.prtcw.ConstantMethodID;
import cn.briretix.prtcw.EngineConfig;
import cn.briretix.rtcs.BaseEngine;
import cn.briretix.rtcs.Logger;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认分辨率为320*240，帧速率为15fps且自适应方向模式。
 */
public class AgoraEngine1609 extends BaseEngine {
    /**
     * Uid threshold used in three places: remote uids up to and including 11 get a SurfaceView
     * from createRemoteView, are unmuted with the low stream chosen in onUserJoined, and are
     * skipped by the main-thread renderer rebind, which only acts on AgoraTextureView.
     */
    private static final int SCREEN_SHARE_UID = 11;

    static Logger logger = Logger.getLogger(AgoraEngine1609.class);
    /**
     * Null until setupRtcEngine succeeds and again after releaseEngine. Most methods dereference
     * it without a check, so calling them outside that window throws NullPointerException.
     */
    public RtcEngine mRtcEngine;

    /**
     * Any exception from the BaseEngine constructor propagates, so no instance exists and no
     * engine is created.
     */
    public AgoraEngine1609(String appId, Context context) throws Exception {
        super(appId, context);
    }

    @Override
    public boolean initEngine(EngineConfig config) {
        // config.toString() is called before anything else, so a null config throws here, before
        // super.initEngine runs.
        logger.debug("initEngine. Config=" + config.toString());

        // Runs before the setup steps, because setupAudio and setupVideo read mConfig, which this
        // class never assigns itself.
        super.initEngine(config);
        setupRtcEngine(config);
        if (mRtcEngine == null) {
            return false;
        }
        setupAudio();
        // Video is set up only for channel profile 3. For any other profile the video module stays
        // off unless enableVideo(true) is called later.
        if (3 == config.channelProfile) {
            setupVideo();
        }

        // Local audio and video capture start disabled. Callers have to turn them on with
        // toggleMyAudio, toggleMyVideo or startLocalPreview.
        toggleMyAudio(false);
        toggleMyVideo(false);

        return true;
    }

    void setupRtcEngine(EngineConfig config) {
        try {
            // If create throws, the exception is printed and setup stops with mRtcEngine left
            // null, so initEngine reports the failure.
            mRtcEngine = RtcEngine.create(mContext, mSdkAppId, eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The SDK log goes next to the configured log path with a suffix, for example "app"
        // becomes "app.ago.log". A null or empty logFile leaves the SDK default in place.
        if (config.logFile != null && !config.logFile.isEmpty()) {
            mRtcEngine.setLogFile(config.logFile + ".ago.log");
        }

        //开启与Web SDK的互操作功能
        int result = mRtcEngine.enableWebSdkInteroperability(true);
        // A negative return code is treated as failure. It is reported as [method id, message] and
        // setup carries on, so initEngine still returns true.
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableWebSdkInteroperability);
            errorInfo.add("ebSdkInteroperability failed: "+result);
            updateErrorCodeStats(errorInfo);
        }
    }

    void setupAudio(){
        int result;
        // audioQuality 0 selects the second argument 3, and any other value selects 2. The first
        // argument is 2 in both cases.
        if (mConfig.audioQuality == 0) {
            result = mRtcEngine.setAudioProfile(2, 3);
        } else {
            result = mRtcEngine.setAudioProfile(2, 2);
        }
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setAudioProfile);
            errorInfo.add("setAudioProfile failed : "+result);
            updateErrorCodeStats(errorInfo);
        }


        //启用音量提示回调，间隔300ms
        result = mRtcEngine.enableAudioVolumeIndication(300, 3, false);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableAudioVolumeIndication);
            errorInfo.add("enableAudioVolumeIndication failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        //是否允许播放远端用户的音频, true默认不播放
        result = mRtcEngine.setDefaultMuteAllRemoteAudioStreams(true);
        // With default mute on, audio from remote users is not played until it is unmuted.
        // onUserJoined does this automatically only for uids at or below SCREEN_SHARE_UID; other
        // users need muteRemoteAudioStream(uid, false).
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setDefaultMuteAllRemoteAudioStreams);
            errorInfo.add("setDefaultMuteAllRemoteAudioStreams failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
    }

    void setupVideo(){
        //启用视频模块
        int result = mRtcEngine.enableVideo();
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableVideo);
            errorInfo.add("enableVideo failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        //音视频参数配置, 设置本地视频属性
        result = mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                getHighVideoDimension(),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        ));
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setVideoEncoderConfiguration);
            errorInfo.add("setVideoEncoderConfiguration failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        // 设置双流视频的低码流大小与参数
        VideoEncoderConfiguration.VideoDimensions videoDimensions = getLowVideoDimension();
        // The low stream size comes from getLowVideoDimension, with frame rate 15 and bit rate 200
        // fixed. For example, lowResolution 2 with no custom size gives
        // {"che.video.lowBitRateStreamParameter":{"width":240,"height":180,"frameRate":15,"bitRate":200}}.
        String param = String.format("{\"che.video.lowBitRateStreamParameter\":{\"width\":%d,\"height\":%d," +
                "\"frameRate\":15,\"bitRate\":200}}", videoDimensions.width, videoDimensions.height);
        result = mRtcEngine.setParameters(param);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setParameters);
            errorInfo.add("setParameters failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        //启用双流模式
        result = mRtcEngine.enableDualStreamMode(true);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableDualStreamMode);
            errorInfo.add("enableDualStreamMode failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        result = mRtcEngine.setLocalVideoMirrorMode(2);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setLocalVideoMirrorMode);
            errorInfo.add("setLocalVideoMirrorMode failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        //关闭播放远端用户的视频, true默认不播放
        result = mRtcEngine.setDefaultMuteAllRemoteVideoStreams(true);
        // Remote video is muted by default for the same reason as audio. Users above the uid
        // threshold stay dark until muteRemoteVideoStream or muteAllRemoteVideoStream unmutes
        // them.
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setDefaultMuteAllRemoteVideoStreams);
            errorInfo.add("setDefaultMuteAllRemoteVideoStreams failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
    }

    @Override
    public void releaseEngine() {
        logger.debug("releaseEngine");
        super.releaseEngine();
        // The null guard makes repeated calls harmless. The engine leaves the channel before the
        // static destroy, and the field is cleared so later checks see no engine.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    @Override
    public boolean join(String userId, String token, String channel) {
        logger.debug(String.format("Join. uid:%s, channel:%s", userId, channel));

        mLocalUid = userId;
        // Builds the tag that is attached to every network report in onRtcStats. For example,
        // channel "room1" and user "1001" give "room1:1001".
        mClassCode = channel + ":" + mLocalUid;

        //配置频道场景
        int result = mRtcEngine.setChannelProfile(1);
        // A setChannelProfile failure is only reported and the join still goes ahead, so the
        // return value reflects joinChannel alone.
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setChannelProfile);
            errorInfo.add("setChannelProfile failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        // 配置的角色（0主播，1观众）
        toggleMyRole(mConfig.role);

        // The user id has to be a decimal int. For example, "1001" becomes 1001, while "abc" or a
        // value beyond int range throws NumberFormatException before joinChannel is called.
        int uid = Integer.parseInt(mLocalUid);
        result = mRtcEngine.joinChannel(token, channel, null, uid);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.joinChannel);
            errorInfo.add("joinChannel failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        logger.debug(String.format("Join. uid:%s, channel:%s", userId, channel));
        // Returns true only when joinChannel returns exactly 0. Failures of setChannelProfile or
        // setClientRole earlier in join do not change the result.
        return 0 == result;
    }

    @Override
    public boolean setRole(int role){
        logger.debug("setRole. role="+role);
        return toggleMyRole(role);
    }

    @Override
    public boolean toggleMyRole(int role) {
        logger.debug("toggleMyRole. role="+role);
        // The role is stored before the SDK call, so mConfig.role changes even when setClientRole
        // fails. Role 0 maps to broadcaster and every other value, for example 2, maps to
        // audience.
        mConfig.role =  role;

        int result;
        // 配置本地用户直播场景角色
        if (mConfig.role == 0) {
            result = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        } else {
            result = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        }
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setClientRole);
            errorInfo.add("setClientRole failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return 0 == result;
    }

    @Override
    public boolean enableAudio(boolean enabled) {
        logger.debug("start enableAudio. :" + enabled);
        int result;
        if (enabled) {
            // This switches the whole audio module. toggleMyAudio only switches local capture, and
            // muteLocalAudio only stops sending.
            result = mRtcEngine.enableAudio();
        } else {
            result = mRtcEngine.disableAudio();
        }
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableAudio_disableAudio);
            errorInfo.add("enableAudio_disableAudio failed : "+ enabled +" failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        logger.debug("end enableAudio. :" + enabled + " , result: " + result);
        return 0 == result;
    }

    @Override
    public boolean muteLocalAudio(boolean muted) {
        logger.debug("start muteLocalAudio. :" + muted);
        // Stops or resumes sending the local audio stream while capture state, set by
        // toggleMyAudio, stays as it is.
        int result = mRtcEngine.muteLocalAudioStream(muted);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.muteLocalAudioStream);
            errorInfo.add("muteLocalAudioStream failed : "+ muted +" failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        logger.debug("end muteLocalAudio. :" + muted);
        return 0 == result;
    }

    //请在加入频道前或后调用该方法
    //开关本地音频采集功能
    @Override
    public boolean toggleMyAudio(boolean on) {
        logger.debug("start toggleMyAudio: " + on);
        // initEngine calls this with false, so audio capture is off after initialisation until a
        // caller passes true.
        int result = mRtcEngine.enableLocalAudio(on);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableLocalAudio);
            errorInfo.add("enableLocalAudio failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        logger.debug("end toggleMyAudio: " + on + " , result: " + result);
        return 0 == result;
    }

    //muteRemoteAudioStream: 是否允许播放远端用户的音频
    @Override
    public boolean muteRemoteAudioStream(String uid, boolean muted) {
        logger.debug("muteRemoteAudioStream. uid:" + uid + ". mute:" + muted);
        // The uid must parse as an int, otherwise NumberFormatException is thrown. The method
        // returns true even when the SDK call fails, so failures are visible only through
        // updateErrorCodeStats.
        int id = Integer.parseInt(uid);
        int result = mRtcEngine.muteRemoteAudioStream(id, muted);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.muteRemoteAudioStream);
            errorInfo.add("muteRemoteAudioStream failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return true;
    }

    @Override
    public boolean muteAllRemoteAudioStream(boolean muted) {
        //该方法设置是否允许接收所有远端用户的音频流
        int result = mRtcEngine.muteAllRemoteAudioStreams(muted);
        // As with muteRemoteAudioStream, the return value is true whatever the SDK result.
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.muteAllRemoteAudioStream);
            errorInfo.add("muteAllRemoteAudioStream failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return true;
    }

    /**
     * 启用或禁用视频模块。
     */
    @Override
    public boolean enableVideo(boolean enabled){
        logger.debug("enableVideo : " + enabled);
        int ret;
        // Lets a caller switch video on for channel profiles where initEngine skipped setupVideo,
        // or switch it off later. Unlike the mute methods, it returns false on failure.
        if (enabled) {
            ret = mRtcEngine.enableVideo();
        } else {
            ret = mRtcEngine.disableVideo();
        }
        if (ret < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableVideo_disableVideo);
            errorInfo.add("enableVideo/disableVideo "+enabled+" failed : "+ret);
            updateErrorCodeStats(errorInfo);
        }
        return 0 == ret;
    }

    private VideoEncoderConfiguration.VideoDimensions getLowVideoDimension() {
        // A custom low resolution takes precedence over the lowResolution code.
        // getHighVideoDimension follows the same rule for the main stream.
        if (mConfig.customLowResolution != null) {
            return new VideoEncoderConfiguration.VideoDimensions(
                    mConfig.customLowResolution.width,
                    mConfig.customLowResolution.height);
        } else {
            return getVideoDimension(mConfig.lowResolution);
        }
    }

    private VideoEncoderConfiguration.VideoDimensions getHighVideoDimension() {
        if (mConfig.customHighResolution != null) {
            return new VideoEncoderConfiguration.VideoDimensions(
                    mConfig.customHighResolution.width,
                    mConfig.customHighResolution.height);
        } else {
            return getVideoDimension(mConfig.highResolution);
        }
    }

    private VideoEncoderConfiguration.VideoDimensions getVideoDimension(int resolution) {
        // Maps resolution codes to fixed sizes. Several codes share a size, for example 0 and 5
        // both give 640x480, and 104 to 106 all give 1280x720. Any unlisted code, such as 8 or -1,
        // falls back to 320x240, which is the same as code 3.
        switch (resolution) {
            case 0:
                return VideoEncoderConfiguration.VD_640x480;
            case 1:
                return VideoEncoderConfiguration.VD_480x360;
            case 2:
                return VideoEncoderConfiguration.VD_240x180;
            case 3:
                return VideoEncoderConfiguration.VD_320x240;
            case 4:
                return VideoEncoderConfiguration.VD_480x360;
            case 5:
                return VideoEncoderConfiguration.VD_640x480;
            case 6:
                return VideoEncoderConfiguration.VD_960x720;
            case 7:
                return VideoEncoderConfiguration.VD_160x120;

            case 100:
                return VideoEncoderConfiguration.VD_320x180;
            case 101:
                return VideoEncoderConfiguration.VD_320x180;
            case 102:
                return VideoEncoderConfiguration.VD_640x360;
            case 103:
                return VideoEncoderConfiguration.VD_640x360;
            case 104:
                return VideoEncoderConfiguration.VD_1280x720;
            case 105:
                return VideoEncoderConfiguration.VD_1280x720;
            case 106:
                return VideoEncoderConfiguration.VD_1280x720;
            default:
                return VideoEncoderConfiguration.VD_320x240;
        }
    }

    @Override
    public boolean startLocalPreview() {
        logger.debug("startLocalPreview");
        int result = mRtcEngine.enableLocalVideo(true);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableLocalVideo);
            errorInfo.add("startLocalPreview enableLocalVideo failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        // Reuses an existing local view when there is one. Otherwise getVideoView creates one and
        // already binds it as the local renderer, so the next call binds it a second time.
        View view = findVideoView(mLocalUid);
        if(view == null){
            view = getVideoView(mLocalUid);
        }
        // The cast assumes the local view is an AgoraTextureView, which is what createLocalView
        // builds. A view of any other type would throw ClassCastException here.
        result = mRtcEngine.setLocalVideoRenderer((AgoraTextureView) view);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setLocalVideoRenderer);
            errorInfo.add("setLocalVideoRenderer failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return true;
    }

    @Override
    public boolean stopLocalPreview() {
        logger.debug("stopLocalPreview");
        // Only capture is switched off; the local renderer binding stays in place, so
        // startLocalPreview can resume into the same view.
        int result = mRtcEngine.enableLocalVideo(false);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableLocalVideo);
            errorInfo.add("stopLocalPreview enableLocalVideo failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return true;
    }

    //muteLocalVideoStream: 是否停止发送本地视频流
    @Override
    public boolean muteLocalVideoStream(boolean muted) {
        //设置是否启用本地视频采集功能
        int result = mRtcEngine.enableLocalVideo(!muted);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableLocalVideo);
            errorInfo.add("muteLocalVideoStream enableLocalVideo failed : "+result);
            updateErrorCodeStats(errorInfo);
        }

        //该方法设置在房间内是否将指定的本地视频传给其他用户观看
        result = mRtcEngine.muteLocalVideoStream(muted);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.muteLocalVideoStream);
            errorInfo.add("muteLocalVideoStream muteLocalVideoStream failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        // videoMuted records the requested state even if either SDK call failed, and the method
        // always returns true.
        videoMuted = muted;
        return true;
    }

    @Override
    public boolean toggleMyVideo(boolean on) {
        logger.debug("start toggleMyVideo : " + on);
        //设置是否启用本地视频采集功能
        int result = mRtcEngine.enableLocalVideo(on);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.enableLocalVideo);
            errorInfo.add("enableLocalVideo failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return true;
    }

    //muteRemoteVideoStream: 是否允许播放远端用户的视频
    @Override
    public boolean muteRemoteVideoStream(String uid, boolean muted) {
        logger.debug("muteRemoteVideoStream. uid:" + uid + ". mute:" + muted);
        int id = Integer.parseInt(uid);
        int result = mRtcEngine.muteRemoteVideoStream(id, muted);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.muteRemoteVideoStream);
            errorInfo.add("muteRemoteVideoStream failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        // Unlike muteRemoteAudioStream, this reports SDK failure through the return value.
        return (0 == result);
    }

    @Override
    public boolean muteAllRemoteVideoStream(boolean muted) {
        //muteAllRemoteVideoStreams设置是否接收所有远端用户的视频流
        int result = mRtcEngine.muteAllRemoteVideoStreams(muted);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.muteAllRemoteVideoStream);
            errorInfo.add("muteAllRemoteVideoStream failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return (0 == result);
    }

    @Override
    public boolean setRemoteVideoStreamType(String uid, int type) {
        logger.debug("setRemoteVideoStreamType. uid:" + uid + ". type:" + type);
        int iUid = Integer.parseInt(uid);
        // result starts at 0 so that a type other than 0 or 1 makes no SDK call, reports nothing
        // and still returns true.
        int result = 0;
        if (type == 0) {
            //切换为大流
            result = mRtcEngine.setRemoteVideoStreamType(iUid, Constants.VIDEO_STREAM_HIGH);
        } else if (type == 1) {
            //切换为小流
            result = mRtcEngine.setRemoteVideoStreamType(iUid, Constants.VIDEO_STREAM_LOW);
        }
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setRemoteVideoStreamType);
            errorInfo.add("setRemoteVideoStreamType failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return true;
    }

    @Override
    public boolean setMirror(String uid, boolean isMirror) {
        logger.debug("setMirror. uid:" + uid + ". mirror:" + isMirror);

        // "local" is an alias for the current user id; setRenderMode and getVideoView resolve it
        // the same way.
        if ("local".equals(uid)) {
            uid = mLocalUid;
        }
        View view = findVideoView(uid);
        // Only AgoraTextureView supports this mirror setting. SurfaceView remote views, used for
        // uids up to SCREEN_SHARE_UID, and missing views are silently ignored.
        if (view instanceof AgoraTextureView) {
            ((AgoraTextureView) view).setMirror(isMirror);
        }
        return true;
    }

    @Override
    public boolean setRenderMode(String uid, int mode) {
        logger.debug("setupRemoteVideo. uid:" + uid + ". mode:" + mode);

        if ("local".equals(uid)) {
            uid = mLocalUid;
        }
        View view = findVideoView(uid);
        // Mode 1 selects FIT and every other value selects HIDDEN. Nothing is applied when no view
        // exists for the uid.
        int renderMode = Constants.RENDER_MODE_HIDDEN;
        if (view != null) {
            if (mode == 1) {
                renderMode = Constants.RENDER_MODE_FIT;
            } else {
                renderMode = Constants.RENDER_MODE_HIDDEN;
            }
            // The local render mode is used when the uid matches the joined user id; any other uid
            // is parsed as a remote int uid, and a non-numeric one throws NumberFormatException.
            if (uid.equals(mLocalUid)) {
                int result = mRtcEngine.setLocalRenderMode(renderMode);
                if (result < 0) {
                    List<Object> errorInfo = new ArrayList<>(2);
                    errorInfo.add(ConstantMethodID.setLocalRenderMode);
                    errorInfo.add("setRenderMode setLocalRenderMode failed : "+result);
                    updateErrorCodeStats(errorInfo);
                }
            } else {
                int iUid = Integer.valueOf(uid);
                int result =  mRtcEngine.setRemoteRenderMode(iUid, renderMode);
                if (result < 0) {
                    List<Object> errorInfo = new ArrayList<>(2);
                    errorInfo.add(ConstantMethodID.setRemoteRenderMode);
                    errorInfo.add("setRenderMode setRemoteRenderMode failed : "+result);
                    updateErrorCodeStats(errorInfo);
                }
            }
        }

        return true;
    }

    @Override
    public View getVideoView(String uid){
        logger.debug("getVideoView. uid:" + uid);

        if ("local".equals(uid)) {
            uid = mLocalUid;
        }

        // The base class supplies the view. This override then re-attaches an AgoraTextureView to
        // the SDK as the local or remote renderer on every call.
        View view = super.getVideoView(uid);
        // The uid is parsed before the type check, so a non-numeric uid throws
        // NumberFormatException even when the view is a SurfaceView or null.
        int iUid = Integer.parseInt(uid);
        if(view instanceof AgoraTextureView){
            AgoraTextureView textureView = (AgoraTextureView)view;
            if (mLocalUid.equals(uid)) {
                int result = mRtcEngine.setLocalVideoRenderer(textureView);
                if (result < 0) {
                    List<Object> errorInfo = new ArrayList<>(2);
                    errorInfo.add(ConstantMethodID.setLocalRenderMode);
                    errorInfo.add("getVideoView setLocalRenderMode failed : "+result);
                    updateErrorCodeStats(errorInfo);
                }
            } else {
                int result = mRtcEngine.setRemoteVideoRenderer(iUid, textureView);
                if (result < 0) {
                    List<Object> errorInfo = new ArrayList<>(2);
                    errorInfo.add(ConstantMethodID.setRemoteRenderMode);
                    errorInfo.add("getVideoView setRemoteRenderMode failed : "+result);
                    updateErrorCodeStats(errorInfo);
                }
            }
        }
        return view;
    }

    @Override
    protected View createLocalView() {
        logger.debug("createLocalView");
        // Local frames are delivered as I420 byte arrays with mirroring off. setMirror can change
        // the mirroring later.
        AgoraTextureView view = new AgoraTextureView(mContext);
        view.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
        view.setPixelFormat(MediaIO.PixelFormat.I420);
        view.setMirror(false);
        int result = mRtcEngine.setLocalVideoRenderer(view);
        if (result < 0) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.setLocalVideoRenderer);
            errorInfo.add("createLocalView setLocalVideoRenderer failed : "+result);
            updateErrorCodeStats(errorInfo);
        }
        return view;
    }

    @Override
    protected View createRemoteView(String uid) {
        logger.debug("createRemoteView. uid:" + uid);
        View view;
        int iUid = Integer.parseInt(uid);
        // Uids up to SCREEN_SHARE_UID get an SDK SurfaceView attached through setupRemoteVideo in
        // FIT mode. For example, uid 5 gets a SurfaceView while uid 12 gets an AgoraTextureView
        // with the same I420 settings as the local view.
        if (iUid <= SCREEN_SHARE_UID) {  //默认SurfaceView，
            SurfaceView surfaceView = RtcEngine.CreateRendererView(mContext);
            view = surfaceView;
            int result = mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, Constants.RENDER_MODE_FIT, iUid));
            if (result < 0) {
                List<Object> errorInfo = new ArrayList<>(2);
                errorInfo.add(ConstantMethodID.setupRemoteVideo);
                errorInfo.add("createRemoteView setupRemoteVideo failed : "+result);
                updateErrorCodeStats(errorInfo);
            }
        } else { //其他uid使用AgoraTextureView
            AgoraTextureView textureView = new AgoraTextureView(mContext);
            view = textureView;
            textureView.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
            textureView.setPixelFormat(MediaIO.PixelFormat.I420);
            textureView.setMirror(false);
            int result = mRtcEngine.setRemoteVideoRenderer(iUid, textureView);
            if (result < 0) {
                List<Object> errorInfo = new ArrayList<>(2);
                errorInfo.add(ConstantMethodID.setRemoteVideoRenderer);
                errorInfo.add("createRemoteView setRemoteVideoRenderer failed : "+result);
                updateErrorCodeStats(errorInfo);
            }
        }

        return view;
    }



    @Override
    //切换前后摄像头
    public boolean switchCamera(boolean front){
        logger.debug("switchCamera. toFront:" + front);
        // The SDK call only flips the camera, so mIsFrontCamera tracks which side is believed
        // active. A request for the side already active makes no call.
        if(mIsFrontCamera != front) {
            mRtcEngine.switchCamera();
            mIsFrontCamera = front;
        }
        return true;
    }

    /**
     * Created with each instance and passed to RtcEngine.create in setupRtcEngine. Its callbacks
     * feed the base class through updateNetworkStats, updateVolumeStats, updateErrorCodeStats and
     * mChannelListener.
     */
    private IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override                                     // Monitor connection quality
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);

            //当前cpu使用的percent, 范围0~100
            int systemCpu = (int)(stats.cpuTotalUsage * 100);
            // Both CPU figures are multiplied by 100 and truncated, so 0.456 becomes 45.
            int appCpu = (int)(stats.cpuAppUsage * 100);

            // The reported CPU is the larger of the system and app figures.
            if (systemCpu < appCpu) {
                systemCpu = appCpu;
            }

            int systemDelay = stats.lastmileDelay;

            int txQuality = stats.txPacketLossRate;

            int rxQuality = stats.rxPacketLossRate;

            // The worse of the send and receive loss rates is used as the single loss figure.
            if (txQuality < rxQuality) {
                txQuality = rxQuality;
            }

            //Excellent,//非常好:质量极佳，视频通话的体验和清晰度几乎与面对面交流一致。
            //Good,//很好:质量稍好, 大多数人不会察觉到质量下降，但他们会注意到视频通话的体验和清晰度已有下降。
            //Poor,//良好:质量一般, 部分人会察觉到质量下降，并且通话体验和清晰度明显下降，但不会影响交流。
            //Bad,//差:质量较差, 大部分人会察觉到质量下降，通话体验和清晰度下降较多，勉强可以进行交流。
            //VBad,//非常差:质量很差, 完全无法进行沟通。
            //Down,//断开:完全无法进行通话。
            //Detecting,//探测中:正在探测网络质量。
            //Unknown
            int quality = 1;
            // quality starts at 1 and gains one step for each delay threshold passed (50, 100,
            // 150) and each loss threshold passed (10, 20, 30), so it ranges from 1 to 7. For
            // example, delay 120 and loss 25 give 1 + 2 + 2 = 5.
            if (systemDelay > 50) {
                quality++;
            }
            if (systemDelay > 100) {
                quality++;
            }
            if (systemDelay > 150) {
                quality++;
            }

            if (txQuality > 10) {
                quality++;
            }
            if (txQuality > 20) {
                quality++;
            }
            if (txQuality > 30) {
                quality++;
            }

            // Only scores above 2 are logged, which keeps the log quiet on good connections while
            // every score is still reported.
            if (quality > 2) {
                logger.debug("networkQuality--" + quality);
            }

            // The report's order is fixed as quality, delay, CPU, loss, class code, all as
            // strings. The class code is null until join sets mClassCode.
            List<String> info = new ArrayList<>();
            info.add(""+quality);//quality
            info.add(""+systemDelay);//systemDelay
            info.add(""+systemCpu);  //systemCpu
            info.add(""+txQuality);  //txQuality
            info.add(mClassCode);  //classCode
            updateNetworkStats(info);
        }

        @Override              // Update the volume information of interest for other users in the channel.
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            Map<String, Integer> volumeMap = new HashMap<>();
            for(AudioVolumeInfo pv : speakers){
                int uid = pv.uid;
                // Scales the volume from 0 to 255 down to a percentage using integer division. For
                // example, 255 gives 100 and 128 gives 12800 / 255 = 50.
                int vol = pv.volume * 100 / 255;
                volumeMap.put(Integer.toString(uid), vol);
            }

            // An empty speaker array produces no volume report at all, rather than an empty map.
            if(!volumeMap.isEmpty()) {
                updateVolumeStats(volumeMap);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            logger.debug("onClientRoleChanged: "+oldRole+" , newRole: "+newRole);
        }

        @Override              // Report on the warning code and warning description.
        public void onWarning(int warn) {
            // Warnings go through the same error-stats path as failed calls, tagged with the
            // WARNING id.
            List<Object> mErrorInfo = new ArrayList<>(2);
            mErrorInfo.add(ConstantMethodID.WARNING);
            mErrorInfo.add("onWarning : "+warn);
            updateErrorCodeStats(mErrorInfo);
            logger.warn("onWarning: " + warn + ". Refer to (https://docs.agora.io/cn/Video/API%20Reference/java/index.html)");
        }

        @Override              // Report on the error code and error description.
        public void onError(int err) {
            List<Object> errorInfo = new ArrayList<>(2);
            errorInfo.add(ConstantMethodID.ERRORING);
            errorInfo.add("onError: "+err);
            updateErrorCodeStats(errorInfo);
            logger.error("onError: " + err + ". Refer to (https://docs.agora.io/cn/Video/API%20Reference/java/index.html)");
            // Every error is reported, but only code 17 is also passed to the channel listener as
            // a failure, and only when a listener is set.
            if(err == 17 && mChannelListener != null){
                mChannelListener.onFailed(err);
            }
        }

        @Override              // The local user joins the specified channel.
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            logger.debug(String.format("onJoinChannelSuccess. channel:%s, uid:%d", channel, uid));
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            logger.debug(String.format("onConnectionStateChanged. channel:%s, uid:%d ", state, reason));

            // State 5 is both reported as an error and passed to the listener with the state as
            // the failure code. State 3 signals success, and other states are only logged.
            if (5 == state) { //连接失败
                List<Object> errorInfo = new ArrayList<>(2);
                errorInfo.add(ConstantMethodID.onConnectionStateChanged);
                errorInfo.add("onConnectionStateChanged failed state:  "+state+" , reason\uff1a "+reason);
                updateErrorCodeStats(errorInfo);

                if(mChannelListener != null){
                    mChannelListener.onFailed(state);
                }
            } else if (3 == state) { //网络恢复
                if (mChannelListener != null) {
                    mChannelListener.onSuccess();
                }
            }
        }

        @Override              // A remote user/host joins the channel.
        public void onUserJoined(int uid, int elapsed) {
            logger.debug(String.format("onUserJoined. uid:%d", uid));
            //uid不大于SCREEN_SHARE_UID的用户默认订阅音视频
            if(uid <= SCREEN_SHARE_UID) {
                // Needed because setupAudio and setupVideo mute all remote streams by default.
                // Users at or below the threshold are unmuted and set to the low stream; others
                // stay muted. The return codes of these three calls are not checked.
                mRtcEngine.muteRemoteAudioStream(uid, false);
                mRtcEngine.muteRemoteVideoStream(uid, false);  //需要订阅视频流
                mRtcEngine.setRemoteVideoStreamType(uid, Constants.VIDEO_STREAM_LOW);   //设置小流
            }
        }

        @Override              // When a remote user/host leaves the channel, or drops offline, the SDK triggers this callback.
        public void onUserOffline(int uid, int reason) {
            logger.debug(String.format("onUserOffline. uid:%d. reason:%d", uid, reason));
        }

        @Override
        // When the state of the remote video stream changes, the SDK triggers this callback to report the new state, the reason for the change, and the elapsed time.
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            logger.debug(String.format("onRemoteVideoStateChanged. uid:%d. state:%d, reason:%d", uid, state, reason));
            //状态为1时在主线程重新设置远端渲染
            if (state == 1) {

                // The rebind is posted to the main looper, so it runs on the UI thread. Only
                // AgoraTextureView renderers are re-attached; SurfaceView users keep their
                // VideoCanvas binding.
                new Handler(Looper.getMainLooper()).post(() -> {
                    View v = findVideoView(String.valueOf(uid));
                    if (v != null && v instanceof AgoraTextureView) {
                        mRtcEngine.setRemoteVideoRenderer(uid, (AgoraTextureView) v);
                        logger.debug("Re-pull remote video stream");
                    }
                });
            }
        }

        @Override
        // When the state of a remote user's audio stream changes, the SDK triggers this callback to report the new state, the reason for the change, and the time elapsed, with remote user's UID as the parameter.
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            logger.debug(String.format("onRemoteAudioStateChanged. uid:%d. state:%d, reason:%d", uid, state, reason));
        }

        @Override              // The first video frame of the remote user displays.
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            logger.debug(String.format("onFirstRemoteVideoFrame. uid:%d", uid));
            // Reuses the error-stats channel to report the first remote frame, tagged with its own
            // method id so it can be told apart from failures.
            List<Object> mErrorInfo = new ArrayList<>(2);
            mErrorInfo.add(ConstantMethodID.onFirstRemoteVideoFrame);
            mErrorInfo.add(String.format("onFirstRemoteVideoFrame. uid:%d", uid));
            updateErrorCodeStats(mErrorInfo);
        }

        @Override
        // Reports the statistics of the remote video stream.
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            // Statistics are only logged here; nothing is passed to the base class.
            logger.debug(String.format("11onRemoteVideoStats width:%d, height:%d, decoderOutputFrameRate:%d",stats.width,stats.height, stats.decoderOutputFrameRate));
        }
    };
}
