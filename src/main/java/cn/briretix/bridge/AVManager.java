/*
 * Bridges server callbacks to one real-time audio/video engine, shared through a lazily built
 * singleton. init keeps the application context and registers the engine creators with Engines.
 * onAVInfo then selects an engine, configures it from the class and user settings, joins the
 * channel and emits true on the engineNotNull subject. The other public methods forward to that
 * engine and mostly fall back to false, null or doing nothing while it is absent. release drops
 * the engine so a later AV info can build a new one. init must run before onAVInfo, because the
 * log path is built from the stored context.
 */
package cn.briretix.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import autodispose2.ScopeProvider;

import cn.briretix.Globals;
import cn.briretix.cmd.AVInfo;
import cn.briretix.cmd.MessageInfo;
import cn.briretix.cmd.TimerInfo;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.LiveClassConfig;
import cn.briretix.data.Quiz;
import cn.briretix.data.ScoreInfo;
import cn.briretix.data.User;
import cn.briretix.prtcw.EngineConfig;
import cn.briretix.prtcw.Engines;
import cn.briretix.rtcs.BaseEngine;
import cn.briretix.rtcs.agora.AgoraEngineCreater;
import cn.briretix.rtcs.trtc.TrtcEngineCreater;
import cn.briretix.server.ServiceCallback;
import cn.briretix.server.handler.DynamicStateHandler;
import cn.briretix.server.handler.ServerStateHandler;
import cn.briretix.server.handler.StaticStateHandler;

import com.briretix.plasoliveclassandroidsdk.newupime.User1609;
import com.briretix.plasoliveclassandroidsdk.util.Res;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AVManager implements ServiceCallback {

    static Logger logger = Logger.getLogger(AVManager.class);

    private Context context;

    private static volatile AVManager instance;

    /**
     * Static, but created in getInstance together with the instance. As a PublishSubject it
     * replays nothing, so only subscribers attached before the engine is built see the true value.
     */
    private static PublishSubject<Boolean> engineNotNull;

    /**
     * Null until onAVInfo succeeds, and null again after release.
     */
    private BaseEngine engine;

    public void setEngineNotNull(boolean notNull) {
        engineNotNull.onNext(notNull);
    }

    public PublishSubject<Boolean> getEngineNotNull() {
        return engineNotNull;
    }

    private AVManager() {

    }

    /**
     * Double-checked locking on the volatile field builds the instance and the engineNotNull
     * subject exactly once, even when several threads call this at the same time.
     */
    public static AVManager getInstance() {
        if (instance == null) {
            synchronized (AVManager.class) {
                if (instance == null) {
                    instance = new AVManager();
                    engineNotNull = PublishSubject.create();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        //注册所有引擎
        registerAllEngines();
    }

    //收到音视频信息后创建并初始化引擎
    @Override
    public void onAVInfo(AVInfo avInfo) {
        // Any failure here is printed and the engine is released, so the next AV info can
        // build it again.
        try {
            // An existing engine is kept, so repeated AV info is ignored until release clears it.
            if (engine == null) {
                engine = (BaseEngine) Engines.selectEngine(avInfo.getAppId(),
                        avInfo.getAtype(), context);

                // Both flags are read once and drive the role, the stream sizes, the channel
                // profile and whether video is turned on.
                boolean isVideo = DataManager.getInstance().isVideoClass();
                boolean isSpeaker = DataManager.getInstance().getMe().isSpeaker();

                EngineConfig engineConfig = new EngineConfig();

                // Speakers get role 0 and resolution 0; everyone else gets 1 for both.
                engineConfig.role = isSpeaker ? 0 : 1;

                engineConfig.resolution = isSpeaker ? 0 : 1;
                //大流分辨率
                int onLineMode = Globals.INSTANCE.getOnlineMode();
                String dimension = Globals.INSTANCE.getVideoDimension();
                // In online mode 1 the big stream is 6 when the dimension is 720P or 1080P and 4
                // otherwise; in other modes it is 5 for speakers and 4 for others.
                if (onLineMode == 1) {
                    if (TextUtils.equals(dimension,LiveClassConfig.VD_720P)) {
                        engineConfig.highResolution = 6;
                    }else if (TextUtils.equals(dimension,LiveClassConfig.VD_1080P)){
                        engineConfig.highResolution = 6;
                    }else{
                        engineConfig.highResolution = 4;
                    }
                } else {
                    engineConfig.highResolution = isSpeaker ? 5 : 4;
                }

                // The small stream follows the same split: 3 for speakers and 2 otherwise.
                // Audio-only classes then get channel profile 2 and video classes get 3.
                engineConfig.lowResolution = isSpeaker ? 3 : 2;

                //音频质量
                engineConfig.audioQuality = 0;

                engineConfig.channelProfile = !isVideo ? 2 : 3;

                // The file name is the result of Res.Date2StringYMDd for the current time, placed
                // in the app's external "logs" directory.
                String file = context.getExternalFilesDir("logs").getPath()
                        + "/" + Res.Date2StringYMDd(System.currentTimeMillis());

                engineConfig.logFile = file;//路径

                // The configuration is applied first. The channel is then joined with the id,
                // token and channel from the AV info, and only after that are local audio and
                // video switched.
                engine.initEngine(engineConfig);

                engine.join(avInfo.getId(), avInfo.getToken(), avInfo.getChanel());

                engine.enableAudio(true);

                //是否视频课去开摄像头
                engine.enableVideo(isVideo);

                //引擎初始化完毕
                setEngineNotNull(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    @Override
    public boolean onEnableAudio(boolean enable) {
        return enableAudio(enable);
    }

    @Override
    public boolean onEnableVideo(boolean enable) {
        return enableVideo(enable);
    }

    @Override
    public void onEnableStatusChanged(int status, boolean enable) {
        //按标志位更新当前状态，再根据第1位和第4位决定角色及本地音视频
        int lastStatus = DataManager.getInstance().getMe().getStatus();
        // Worked example: last status 5 and status 4 with enable false gives 5 & ~4 = 1. Bit 1 is
        // set and bit 4 is clear, so the role becomes 0 and local video is muted while audio is
        // left alone. The combined value is used only in this method.
        int currentStatus = 0;
        if (enable) {
            currentStatus = lastStatus | status;
        } else {
            currentStatus = lastStatus & ~status;
        }
        boolean isTCPFailure = (currentStatus & 1) != 0;
        boolean isUDPFailure = (currentStatus & 4) != 0;
        if (engine == null) {
            return;
        }

        // With both bits clear, only listeners are moved to role 1; other users keep their current
        // role.
        if (!isTCPFailure && !isUDPFailure) {
            if (DataManager.getInstance().getMe().isListener()){
                engine.setRole(1);
            }
        } else {
            // With either bit set the user is forced to role 0, and each device whose bit is clear
            // is turned off locally.
            engine.setRole(0);
            if (!isTCPFailure) {
                enableAudio(false);
            }
            if (!isUDPFailure) {
                enableVideo(false);
            }
        }
    }

    public void release() {
        // Engines.releaseEngine runs even when no engine was built, and engineNotNull receives no
        // false value here.
        Engines.releaseEngine();
        engine = null;
    }

    public void registerAllEngines() {
        // The creators are stored under keys 2 and 3. init calls this on every call, so a repeated
        // init registers the same keys again.
        Engines.register(2, new AgoraEngineCreater());
        Engines.register(3, new TrtcEngineCreater());
    }


    /**
     * @Description 打开关闭语音
     */
    public boolean enableAudio(boolean enable) {
        // With no engine this reports false. Otherwise it returns the engine's mute result, with
        // enable inverted because the engine takes a mute flag.
        if (engine==null){
            return false;
        }
        return engine.muteLocalAudio(!enable);
    }

    /**
     * Turns the local video on or off like enableAudio; this is always false in audio-only classes.
     */
    public boolean enableVideo(boolean enable){
        return engine != null && DataManager.getInstance().isVideoClass()
                && engine.muteLocalVideoStream(!enable);
    }

    //镜像翻转
    public boolean setMirror(String uid, boolean mirror) {
        // Like enableVideo, this returns false without calling the engine when there is no engine
        // or the class is audio-only.
        return engine != null && DataManager.getInstance().isVideoClass()
                && engine.setMirror(uid,mirror);
    }

    public boolean enableMic(boolean enable) {
        return enableAudio(enable);
    }

    /**
     * @Description 获取相应用户的视频渲染view
     */
    public View getVideoView(User user) {
        if (engine == null) {
            return null;
        }
        // A user without a uid gets no view instead of a lookup with null.
        String uid = user.getUid();
        if (uid != null) {
            return engine.getVideoView(uid);
        } else {
            return null;
        }
    }

    public View getVideoView(int uid) {
        // The numeric uid becomes its decimal string, for example 1001 becomes "1001", to match
        // the string-keyed lookup the other overloads use.
        return engine == null ? null : engine.getVideoView(String.valueOf(uid));
    }

    public View getVideoView(User1609 user) {
        return engine == null ? null : engine.getVideoView(user.getUid());
    }

    /**
     * @Description 转换前后摄像头
     */
    public boolean switchCamera(boolean swap) {
        return engine != null && engine.switchCamera(swap);
    }

    //判断摄像头是否是前置的
    public boolean isFrontCamera(){
        // With no engine this reports true, so callers see a front camera by default.
        return null == engine || engine.isFrontCamera();
    }

    public void subscribeNetworkStats(ScopeProvider provider,
                                      Consumer<List<String>> consumer) {
        // Without an engine the subscription is silently skipped. Callers can wait for true on
        // getEngineNotNull and subscribe then.
        if (engine != null) {
            engine.getEventHandler().subscribeNetworkStats(provider, consumer);
        }
    }

    public void subscribeVolumeStats(ScopeProvider provider,
                                     Consumer<Map<String, Integer>> consumer) {
        if (engine != null) {
            engine.getEventHandler().subscribeVolumeStats(provider, consumer);
        }
    }

    /**
     * @Description 暂停预览：静音本地视频 + 停止预览
     */
    public void pausePreview() {
        // Muting comes before stopping the preview. resumePreview undoes both steps in the
        // opposite order.
        if (engine != null && DataManager.getInstance().isVideoClass()) {
            engine.muteLocalVideoStream(true);
            engine.stopLocalPreview();
        }
    }

    /**
     * @Description 恢复预览：开启预览 + 恢复本地视频
     */
    public void resumePreview() {
        if (engine != null && DataManager.getInstance().isVideoClass()) {
            engine.startLocalPreview();
            engine.muteLocalVideoStream(false);
        }
    }

    public void muteUserVideoStream(User user, boolean isVideoMuted) {
        String uid = user.getUid();
        // A missing engine or a user with no uid is skipped without logging.
        if (engine != null && uid != null) {
            logger.debug("muteUserVideoStream uid:" + uid + ", isVideoMuted:"
                    + isVideoMuted);
            engine.muteRemoteVideoStream(uid, isVideoMuted);
        }
    }

    public void muteUserAudioStream(User user, boolean isAudioMuted) {
        String uid = user.getUid();
        if (engine != null && uid != null) {
            logger.debug("muteUserAudioStream uid:" + uid + ", isAudioMuted:"
                    + isAudioMuted);
            engine.muteRemoteAudioStream(uid, isAudioMuted);
        }
    }


    //分组中不同组的听课用户互相屏蔽音视频，否则按用户的摄像头和麦克风状态处理
    public void resolveAudioAndVideo(User user, User to, GroupSetting groupSetting) {
        // A user is never muted relative to itself.
        if (user.equals(to)) {
            return;
        }
        // Example: with splitting on, two listeners in groups "A" and "B" block each other fully.
        // If either user is not a listener, or both group ids match, the camera and microphone
        // flags decide instead. Two null ids also count as equal for TextUtils.equals.
        if (groupSetting != null && groupSetting.isSplit()
                && to.isListener()
                && user.isListener()
                && !TextUtils.equals(user.groupId, to.groupId)) {
            muteUserVideoStream(user, true);
            muteUserAudioStream(user, true);
        } else {
            muteUserVideoStream(user, !user.isCameraOpened());
            muteUserAudioStream(user, !user.isMicroOpened());
        }
    }

    public void setRemoteBigVideoStream(String uid,boolean isBig){
        //0为大流，1为小流
        engine.setRemoteVideoStreamType(
                uid,
                isBig
                        ? 0 : 1);
    }

    /**
     * These callbacks are empty; only AV info and the enable callbacks act on the engine.
     */
    @Override
    public void onConnectState(int state) {

    }

    @Override
    public void onDynamicStatus(List<DynamicStateHandler.Status> list) {

    }

    @Override
    public void onGroup(GroupSetting setting) {

    }

    @Override
    public void onLoginName(String loginName) {

    }

    @Override
    public void onQuiz(Quiz.Question question) {

    }

    @Override
    public void onQuizResult(List<Quiz.QuizResult> list) {

    }

    @Override
    public void onReceiveMessage(MessageInfo info) {

    }

    @Override
    public void onScoreInfo(ScoreInfo info) {

    }

    @Override
    public void onServerState(ServerStateHandler.Status status) {

    }

    @Override
    public void onStaticState(List<StaticStateHandler.Status> list) {

    }

    @Override
    public void onSubmitAnswer(Quiz.SubmittedAnswer answer) {

    }

    @Override
    public void onTimer(TimerInfo info) {

    }

    @Override
    public void onVideoMark(String uid, boolean isClose) {

    }

    @Override
    public void redPacketSet(List<Object> list) {

    }
}
