/*
 * Tests AVManager with Robolectric, started the way the class screen starts it, and drives it
 * through "control" messages sent from the Dart side of the cached Flutter engine. Each test calls
 * start with a user type, login name, media type, online mode and sharpness, then sends an AV info
 * message to build and join an engine. The test then reads the resulting state from
 * Engines.engine. The @After tearDown undoes start in reverse order. Between them the tests cover
 * engine choice, encoder sizes, mute and role rules, video views, camera controls, stats delivery
 * and release.
 */
package cn.briretix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import autodispose2.ScopeProvider;

import cn.briretix.Globals;
import cn.briretix.data.User;
import cn.briretix.prtcw.Engines;
import cn.briretix.rtcs.agora.AgoraEngine1609;
import cn.briretix.rtcs.trtc.TrtcEngine;

import com.briretix.plasoliveclassandroidsdk.newupime.User1609;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraTextureView;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartSide;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AVManager as the class screen joins it: registered with FlutterModule next to DataManager, fed by
 * the whiteboard's "control" messages (played through the Flutter stand-in), over the Agora and TRTC
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AVManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AVManager av = AVManager.getInstance();
    private FlutterModule module;
    private DartSide dart;

    /** What FlutterUpimeActivity does when the class starts: the meeting query, then the managers. */
    private void start(String userType, String loginName, String mediaType, int onlineMode, String sharpness) {
        // The query must be set first, because the managers read the role, media type, online mode
        // and sharpness from Globals.
        Globals.INSTANCE.setQuery("meetingId=m1&loginName=" + loginName + "&userType=" + userType
                + "&mediaType=" + mediaType + "&onlineMode=" + onlineMode + "&d_sharpness=" + sharpness);
        module = FlutterModule.Companion.getMODULE();
        module.init(context, false);
        DataManager.getInstance().init(context);
        // Both managers are initialised before they are added as command handlers, so the first
        // control message finds them ready.
        av.init(context);
        module.addCommandHandler(DataManager.getInstance());
        module.addCommandHandler(av);
        // DartSide is taken from the engine cached under ENGINE_NAME, which module.init creates.
        dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
    }

    @After
    public void tearDown() {
        // Handlers are removed before the managers are released, so no message reaches a released
        // manager.
        module.removeCommandHandler(DataManager.getInstance());
        module.removeCommandHandler(av);
        DataManager.getInstance().release();
        av.release();
        module.release(true);
    }

    private void control(Object... message) {
        Map<String, Object> args = new HashMap<>();
        // The message is wrapped in a list under "message" with sendType 0. That is the argument
        // shape the "control" handler is given here.
        args.put("message", new ArrayList<>(Arrays.asList(message)));
        args.put("sendType", 0);
        dart.call("upimeMethod", "control", args);
    }

    private void avInfo(int type, String channel) {
        // Sends message 1003 with app id "app1", the engine type, uid "1001", token "tok" and the
        // channel. Type 2 yields an Agora engine and type 3 a TRTC engine.
        control(1003, "app1", type, "1001", "tok", channel);
    }

    private static RtcEngine rtc() {
        // The cast only holds after an AV info of type 2.
        return ((AgoraEngine1609) Engines.engine).mRtcEngine;
    }

    private static int lowStreamWidth(RtcEngine rtc) throws Exception {
        // The low-stream settings are read back as JSON from the engine's parameter store.
        return ((JSONObject) rtc.getParameter("che.video.lowBitRateStreamParameter")).getInt("width");
    }

    private static User user(String uid, String loginName, String role) {
        User user = new User();
        user.setUid(uid);
        user.setLoginName(loginName);
        user.setRole(role);
        return user;
    }

    @Test
    public void avInfoCreatesConfiguresAndJoinsTheEngineOnce() throws Exception {
        start("speaker", "t1", "video", 1, "20");
        List<Boolean> ready = new ArrayList<>();
        // Subscribing before the AV info arrives records each time the engine becomes ready. The
        // later check expects exactly one true.
        av.getEngineNotNull().subscribe(ready::add);

        avInfo(2, "c1");

        RtcEngine rtc = rtc();
        assertEquals("app1", rtc.getAppId());
        assertTrue(rtc.isJoined());
        assertEquals("c1", rtc.getChannel());
        assertEquals("tok", rtc.getToken());
        assertEquals(1001, rtc.getUid());
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, rtc.getClientRole());
        // A speaker in online mode 1 with sharpness 20 gets a 960-wide main stream and a 320-wide
        // low stream.
        assertEquals(960, rtc.getEncoderConfiguration().dimensions.width);
        assertEquals(320, lowStreamWidth(rtc));
        assertTrue(rtc.isDualStreamMode());
        assertTrue(rtc.isAudioEnabled() && rtc.isLocalAudioEnabled() && !rtc.isLocalAudioMuted());
        assertTrue(rtc.isVideoEnabled() && rtc.isLocalVideoEnabled());
        // The Agora log file is named after the current day, under a logs folder.
        assertTrue(rtc.getLogFile().endsWith("/logs/"
                + com.briretix.plasoliveclassandroidsdk.util.Res.Date2StringYMDd(System.currentTimeMillis()) + ".ago.log"));
        assertEquals(Arrays.asList(true), ready);

        // A second AV info on another channel keeps the same engine still in c1, and readiness is
        // not signalled again.
        avInfo(2, "c2");
        assertSame(rtc, rtc());
        assertEquals("c1", rtc.getChannel());
        assertEquals(1, ready.size());
    }

    @Test
    public void bigStreamSizeFollowsOnlineModeDimensionAndRole() throws Exception {
        // With mode 1, sharpness 30 still gives 960, and the first test shows 20 does too.
        // Sharpness 10 halves the width to 480. A listener joins as audience, with a smaller low
        // stream of 240.
        Object[][] cases = {
                // userType, onlineMode, d_sharpness, big width, small width, client role
                {"speaker", 1, "30", 960, 320, Constants.CLIENT_ROLE_BROADCASTER},
                {"speaker", 1, "10", 480, 320, Constants.CLIENT_ROLE_BROADCASTER},
                {"speaker", 6, "20", 640, 320, Constants.CLIENT_ROLE_BROADCASTER},
                {"listener", 6, "20", 480, 240, Constants.CLIENT_ROLE_AUDIENCE},
        };
        for (Object[] c : cases) {
            start((String) c[0], "u1", "video", (Integer) c[1], (String) c[2]);
            avInfo(2, "c1");
            RtcEngine rtc = rtc();
            String which = Arrays.toString(c);
            assertEquals(which, c[3], rtc.getEncoderConfiguration().dimensions.width);
            assertEquals(which, c[4], lowStreamWidth(rtc));
            assertEquals(which, c[5], rtc.getClientRole());
            // Each case is torn down here so the next start builds a fresh engine.
            tearDown();
        }
        // Starting once more after the loop gives the @After tearDown a started session to undo,
        // because the last pass already tore its own down.
        start("speaker", "t1", "video", 1, "20");
    }

    @Test
    public void audioClassSetsUpNoVideo() {
        start("speaker", "t1", "audio", 1, "20");
        avInfo(2, "c1");

        RtcEngine rtc = rtc();
        assertTrue(rtc.isJoined());
        // With mediaType audio no encoder is configured, video stays off, and enableVideo(true) is
        // refused.
        assertNull(rtc.getEncoderConfiguration());
        assertFalse(rtc.isVideoEnabled());
        assertFalse(av.enableVideo(true));
        assertTrue(rtc.isAudioEnabled() && !rtc.isLocalAudioMuted());
    }

    @Test
    public void engineIsChosenByType() {
        start("speaker", "t1", "video", 1, "20");
        avInfo(3, "c3");
        TrtcEngine trtc = (TrtcEngine) Engines.engine;
        assertTrue(trtc.joined);
        assertEquals("c3", trtc.channel);
        // On the TRTC engine a speaker's role reads as 0.
        assertEquals(0, trtc.role);
        assertTrue(trtc.audioEnabled && trtc.videoEnabled);
        av.release();

        avInfo(9, "c9");
        // Type 9 builds no engine, so no video view can be made.
        assertNull(Engines.engine);
        assertNull(av.getVideoView(2001));

        // an engine that can't be created (no app id) is let go, so the next AV info builds one
        control(1003, "", 2, "1001", "tok", "c0");
        assertNull(av.getVideoView(2001));

        avInfo(2, "c2");
        assertEquals("c2", rtc().getChannel());
    }

    @Test
    public void whiteboardEnablesAndDisablesMyAudioAndVideo() {
        start("speaker", "t1", "video", 1, "20");
        avInfo(2, "c1");
        RtcEngine rtc = rtc();

        // Message 1015 with kind 1 switches the local microphone and kind 4 switches the camera.
        // Turning the camera off both mutes and disables local video.
        control(1015, 1, false);
        assertTrue(rtc.isLocalAudioMuted());
        control(1015, 4, false);
        assertTrue(rtc.isLocalVideoMuted());
        assertFalse(rtc.isLocalVideoEnabled());

        control(1015, 1, true);
        control(1015, 4, true);
        assertFalse(rtc.isLocalAudioMuted());
        assertFalse(rtc.isLocalVideoMuted());
        assertTrue(rtc.isLocalVideoEnabled());
    }

    @Test
    public void enableStatusBitsSwitchAListenersRoleAndMuteWhatIsNotEnabled() {
        start("listener", "s1", "video", 1, "20");
        avInfo(2, "c1");
        RtcEngine rtc = rtc();
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, rtc.getClientRole());

        // A status message for another login name leaves this user's role alone.
        control(2020, "other", 1);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, rtc.getClientRole());

        // mic bit only: on stage, the camera stays off
        control(2020, "s1", 1);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, rtc.getClientRole());
        assertFalse(rtc.isLocalAudioMuted());
        assertTrue(rtc.isLocalVideoMuted());

        // camera bit only left: the mic is muted
        control(2021, "s1", 1);
        control(2020, "s1", 4);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, rtc.getClientRole());
        assertTrue(rtc.isLocalAudioMuted());

        control(2021, "s1", 4);
        // With no bits left the status is 0 and the listener goes back to audience.
        assertEquals(0, DataManager.getInstance().getMe().getStatus());
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, rtc.getClientRole());
    }

    @Test
    public void usersAreMutedAcrossSplitGroupsAndOtherwiseByTheirOwnState() {
        start("listener", "s1", "video", 1, "20");
        avInfo(2, "c1");
        RtcEngine rtc = rtc();
        User me = DataManager.getInstance().getMe();
        User other = user("2001", "s2", "listener");
        other.setStatus(User.VIDEO);

        // 1007 true splits the class into group g1, holding s1, and group g2, holding s2. A user
        // in another group is then muted for both audio and video.
        control(1007, true, Arrays.asList("g1", "G1", Arrays.asList("s1")), Arrays.asList("g2", "G2", Arrays.asList("s2")));
        other.groupId = "g2";
        av.resolveAudioAndVideo(other, me, DataManager.getInstance().getGroupSetting());
        assertTrue(rtc.getRemote(2001).videoMuted);
        assertTrue(rtc.getRemote(2001).audioMuted);

        control(1007, false);
        av.resolveAudioAndVideo(other, me, DataManager.getInstance().getGroupSetting());
        assertFalse(rtc.getRemote(2001).videoMuted);
        // Once the split ends, the other user's own status decides. It holds VIDEO only, so video
        // is unmuted and audio stays muted.
        assertTrue(rtc.getRemote(2001).audioMuted);
    }

    @Test
    public void videoViewsForLocalAndRemoteUsers() {
        start("speaker", "t1", "video", 1, "20");
        avInfo(2, "c1");
        RtcEngine rtc = rtc();

        // A user whose uid matches this client gets the local renderer.
        View local = av.getVideoView(user("1001", "t1", "speaker"));
        assertTrue(local instanceof AgoraTextureView);
        assertSame(local, rtc.getLocalRenderer());

        User1609 student = new User1609();
        student.mUid = 2001;
        View remote = av.getVideoView(student);
        assertTrue(remote instanceof AgoraTextureView);
        assertSame(remote, rtc.getRemote(2001).view);
        // A remote view is created once and then returned again when looked up by uid.
        assertSame(remote, av.getVideoView(2001));

        View screen = av.getVideoView(5);
        // uid 5 gets a SurfaceView drawn in fit mode, unlike the texture view of uid 2001.
        assertTrue(screen instanceof SurfaceView);
        assertSame(screen, rtc.getRemote(5).view);
        assertEquals(Constants.RENDER_MODE_FIT, rtc.getRemote(5).renderMode);
    }

    @Test
    public void cameraMirrorPreviewAndStreamSize() {
        start("speaker", "t1", "video", 1, "20");
        avInfo(2, "c1");
        RtcEngine rtc = rtc();

        // Switching to the back camera returns true, and asking again keeps it on the back camera.
        assertTrue(av.switchCamera(false));
        assertFalse(av.isFrontCamera());
        assertFalse(rtc.isFrontCamera());
        av.switchCamera(false);
        assertFalse(rtc.isFrontCamera());

        AgoraTextureView remote = (AgoraTextureView) av.getVideoView(2001);
        av.setMirror("2001", true);
        assertTrue(remote.isMirror());

        // Pausing the preview both disables and mutes local video. Resuming undoes both and puts a
        // texture renderer back as the local renderer.
        av.pausePreview();
        assertFalse(rtc.isLocalVideoEnabled());
        assertTrue(rtc.isLocalVideoMuted());
        av.resumePreview();
        assertTrue(rtc.isLocalVideoEnabled());
        assertFalse(rtc.isLocalVideoMuted());
        assertTrue(rtc.getLocalRenderer() instanceof AgoraTextureView);

        // true asks for the remote user's high stream and false for its low stream.
        av.setRemoteBigVideoStream("2001", true);
        assertEquals(Constants.VIDEO_STREAM_HIGH, rtc.getRemote(2001).streamType);
        av.setRemoteBigVideoStream("2001", false);
        assertEquals(Constants.VIDEO_STREAM_LOW, rtc.getRemote(2001).streamType);
    }

    @Test
    public void networkAndVolumeStatsReachTheirSubscribers() {
        start("speaker", "t1", "video", 1, "20");
        avInfo(2, "c1");
        RtcEngine rtc = rtc();
        List<List<String>> network = new ArrayList<>();
        List<Map<String, Integer>> volumes = new ArrayList<>();
        av.subscribeNetworkStats(ScopeProvider.UNBOUND, network::add);
        av.subscribeVolumeStats(ScopeProvider.UNBOUND, volumes::add);

        rtc.reportRtcStats(120, 25, 5, 0.30, 0.40);
        // Stats reach subscribers through the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // The list order is the third value, the first value, the last rate × 100 (0.40 becomes
        // "40"), the second value, then channel:uid. The 0.30 rate is not included.
        assertEquals(Arrays.asList("5", "120", "40", "25", "c1:1001"), network.get(0));

        // a screen-share uid is received on joining; others only once unmuted
        rtc.userJoined(7);
        rtc.userJoined(2001);
        rtc.userJoined(2002);
        // uid 7 is taken on joining and set to the low stream, while 2001 is heard only after
        // muteUserAudioStream(false) and 2002 never is.
        assertEquals(Constants.VIDEO_STREAM_LOW, rtc.getRemote(7).streamType);
        av.muteUserAudioStream(user("2001", "s2", "listener"), false);
        rtc.speak(0, 200);
        rtc.speak(7, 255);
        rtc.speak(2001, 51);
        rtc.speak(2002, 100);
        rtc.reportAudioVolume();
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Integer> expected = new HashMap<>();
        expected.put("0", 78);
        expected.put("7", 100);
        expected.put("2001", 20);
        // Volumes are scaled to 0–100 by × 100 / 255 and truncated: 200 → 78, 255 → 100, 51 → 20.
        // uid 2002 is absent because its audio was never unmuted.
        assertEquals(Arrays.asList(expected), volumes);
    }

    @Test
    public void releaseLeavesAndDestroysAndTheNextAvInfoBuildsANewEngine() {
        start("speaker", "t1", "video", 1, "20");
        avInfo(2, "c1");
        RtcEngine first = rtc();

        av.release();
        // Release leaves the channel, destroys the engine, clears Engines.engine and drops cached
        // video views.
        assertTrue(first.isDestroyed());
        assertFalse(first.isJoined());
        assertNull(Engines.engine);
        assertNull(av.getVideoView(2001));

        avInfo(2, "c2");
        // The next AV info after release builds a new engine and joins the new channel.
        assertNotSame(first, rtc());
        assertEquals("c2", rtc().getChannel());
    }
}
