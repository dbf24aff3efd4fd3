/*
 * Drives the prtcw plugin with a real FlutterEngine attached to a Robolectric activity, while
 * DartSide plays Dart on the "prtcw" channel. Dart's "createView" call puts the plugin view into
 * the activity content. "control" calls with numeric codes then set the board, the self user, the
 * theme, the mirror and the header tiles. Touches on the view make native send "control" calls
 * back. Engines holds the chosen RTC engine statically, so tearDown releases it along with the
 * Flutter engine.
 */
package cn.briretix.prtcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.briretix.prtcw.views.single.ShuangShiHeaderView;
import cn.briretix.rtcs.agora.AgoraEngineCreater;
import cn.briretix.rtcs.trtc.TrtcEngineCreater;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The prtcw plugin as the Flutter engine registers and attaches it, with Dart played through DartSide.
 */
@RunWith(RobolectricTestRunner.class)
public class PrtcwPluginTest {

    private FragmentActivity activity;
    private FlutterEngine engine;
    private DartSide dart;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the pen plugin, registered beside this one, binds its service as an activity attaches; not wanted here
        shadowOf(activity.getApplication()).declareComponentUnbindable(
                new ComponentName(activity, "cn.renrador.pen.service.RobotRemotePenService"));
        engine = new FlutterEngine(activity);
        engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        // The entrypoint runs and the engine attaches to the activity before DartSide binds, so
        // the plugin has an activity whose content can take its view.
        engine.getActivityControlSurface().attachToActivity(activity, activity.getLifecycle());
        dart = DartSide.of(engine);
    }

    @After
    public void tearDown() {
        engine.destroy();
        // Engines is static, so the engine a test selects is released here rather than carried
        // into the next test.
        Engines.releaseEngine();
    }

    /**
     * Builds a map from alternating keys and values, so map("mode", 1, "rect", r) gives {mode=1,
     * rect=r}; an odd number of arguments would index past the array.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void control(Object... message) {
        // Each command must be answered by the plugin, not only delivered.
        assertTrue(dart.call("prtcw", "control", map("message", Arrays.asList(message))).answered);
    }

    /** The plugin view, laid out: a 160x90 dp tile at (0, 0). */
    private ViewGroup createView() {
        dart.call("prtcw", "createView", map("mode", 1, "rect", Arrays.asList(0, 0, 160, 90)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The new view is the last child of the content; idling runs the posted work that lays it
        // out.
        idle();
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private static void idle() {
        // Advances the main looper by 20 ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static ShuangShiHeaderView tile(ViewGroup view) {
        // Returns the first header tile among the view's direct children, or null when none is
        // left, which is how a removal shows up.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ShuangShiHeaderView) {
                return (ShuangShiHeaderView) view.getChildAt(i);
            }
        }
        return null;
    }

    /** The messages of the "control" calls native sent to Dart. */
    private List<Object> sentToDart() {
        // Fails unless every native call on the channel is "control"; the result keeps the calls'
        // message lists in the order they were sent.
        List<DartSide.Call> calls = dart.calls("prtcw");
        Object[] out = new Object[calls.size()];
        for (int i = 0; i < out.length; i++) {
            assertEquals("control", calls.get(i).method);
            out[i] = ((Map) calls.get(i).arguments).get("message");
        }
        return Arrays.asList(out);
    }

    private static void touch(View v, int action, float x, float y) {
        // A single-pointer event with equal down and event times, at the view's own coordinates;
        // it is recycled once dispatched.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void commandsFromDartChangeTheTiles() {
        ViewGroup view = createView();
        // Command 2024 gives the board as 640x360 at (0, 0), with the last value, 40, read back as
        // the head height.
        control(2024, 0, 0, 640, 360, 40);
        // 2014 reports the self user; 2015 and 2004 set the discuss-group and media-count flags
        // checked below.
        control(2014, "t1", "Tom", "speaker");
        control(2015, 1);
        control(2004, 1, 1, 0, 0, 2, 2, 1);
        assertEquals(40, UpimeHelper.getInstance().getHeadHeight(), 0);
        assertEquals("t1", UserManager.getInstance().getSelf().loginName);
        assertTrue(UserManager.getInstance().isSelfSpeaker());
        assertTrue(UserManager.getInstance().isDiscussGroup());
        assertTrue(UserManager.getInstance().isExceedMediaCount());

        control(2010, Arrays.asList(Arrays.asList("s1", "Alexander", "listener", 0, 11, 0, 0x05),
                Arrays.asList("t1", "Tom", "speaker", 0, 12, 0, 0x05)));
        // In mode 1 there is one tile, and it takes t1, the self user and speaker, though t1 is
        // listed second.
        ShuangShiHeaderView tile = tile(view);
        assertEquals("t1", tile.getUser().loginName);
        assertEquals("Tom", ((TextView) tile.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.ivRole).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.videoContainer).getVisibility());

        // the camera goes off (status 2011 type 3), the theme turns light, the mirror comes on
        control(2011, 3, Arrays.asList(Arrays.asList("t1", 0x01)));
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.videoContainer).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.camera_off).getVisibility());
        control(2017, false);
        // The light theme shows the name in teacher_name_white.
        assertEquals(activity.getResources().getColor(R.color.teacher_name_white),
                ((TextView) tile.findViewById(R.id.tvName)).getCurrentTextColor());
        assertFalse(UserManager.getInstance().isDarkTheme);
        control(3003, 1);
        assertTrue(tile.getUser().isMirror);
        // Mirroring flips the video container horizontally with scaleX -1.
        assertEquals(-1f, tile.findViewById(R.id.videoContainer).getScaleX(), 0);

        // a location in the 1280-wide space lands scaled to the 640 px board
        control(2013, 12, Arrays.asList(640, 360), Arrays.asList(320.0, 180.0), 3);
        // The scale is 640 / 1280 = 0.5, so place (640, 360) and size (320, 180) become margins
        // 320 and 180 and a 160x90 view.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Arrays.asList(320, 180, 160, 90), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));

        // A head height of 0 hides the whole view, and a positive height brings it back.
        control(37, 0.0);
        assertEquals(View.GONE, view.getVisibility());
        control(37, 120.0);
        assertEquals(View.VISIBLE, view.getVisibility());

        // Removing t1 takes the tile out entirely.
        control(2012, Arrays.asList("t1"));
        assertNull(tile(view));
    }

    @Test
    public void tileTapsShowThePanelWhoseRowsMirrorAndMuteAndADragSendsThePlace() throws Exception {
        // The TRTC creator is registered as engine 3 and selected before the view exists, so the
        // tiles can take its video views.
        Engines.register(3, new TrtcEngineCreater());
        Engines.selectEngine("app", 3, activity);
        ViewGroup view = createView();
        control(2024, 0, 0, 640, 360, 0);
        control(2014, "t1", "Tom", "speaker");
        control(2010, Arrays.asList(Arrays.asList("t1", "Tom", "speaker", 0, 12, 0, 0x05)));
        idle();
        ShuangShiHeaderView tile = tile(view);
        ViewGroup video = tile.findViewById(R.id.videoContainer);
        // The video view is the one the engine gives for uid "12", the fifth value of t1's row.
        assertSame(Engines.engine.getVideoView("12"), video.getChildAt(0));

        View panel = tile.findViewById(R.id.overlay);
        // A tap inside the 160x90 tile opens the overlay panel, which hides itself after five
        // seconds.
        touch(view, MotionEvent.ACTION_DOWN, 40, 40);
        touch(view, MotionEvent.ACTION_UP, 40, 40);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, panel.getVisibility());

        // The panel is opened again before its rows are clicked.
        touch(view, MotionEvent.ACTION_DOWN, 40, 40);
        touch(view, MotionEvent.ACTION_UP, 40, 40);
        tile.findViewById(R.id.mirrorlayout).performClick();
        assertTrue(tile.getUser().isMirror);
        tile.findViewById(R.id.mutelayout).performClick();
        // The mirror row sends [3003, 1] and the mute row sends [2019, "t1", 0x11], in that order.
        assertEquals(Arrays.asList(Arrays.asList(3003, 1), Arrays.asList(2019, "t1", 0x11)), sentToDart());

        // dragged 50 px right and 30 px down: the place goes to Dart in the 1280-wide space
        touch(view, MotionEvent.ACTION_DOWN, 40, 40);
        touch(view, MotionEvent.ACTION_MOVE, 90, 70);
        touch(view, MotionEvent.ACTION_UP, 90, 70);
        idle();
        // The view follows the finger by 50 px. From the 640 px board to 1280 the scale is 2, so
        // the place (0 + 50, 0 + 30) goes out as (100, 60) and the 160x90 size as (320, 180).
        assertEquals(50f, view.getTranslationX(), 0);
        // The third message, after the mirror and mute ones.
        List loc = (List) sentToDart().get(2);
        assertEquals(Arrays.asList(2016, 12, Arrays.asList(100.0, 60.0), Arrays.asList(320.0, 180.0)), loc.subList(0, 4));
    }

    @Test
    public void modeTwoShowsEveryHeaderInARow() {
        // Mode 2 puts all headers into one row view 320 wide.
        dart.call("prtcw", "createView", map("mode", 2, "rect", Arrays.asList(0, 0, 320, 90)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup row = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        control(2010, Arrays.asList(Arrays.asList("s1", "Ann", "listener", 0, 11), Arrays.asList("t1", "Tom", "speaker", 0, 12)));
        // The row holds one child per header.
        assertEquals(2, row.getChildCount());
        assertEquals(160, row.getChildAt(0).getLayoutParams().width);
        control(2012, Arrays.asList("s1"));
        // Removing s1 moves t1 to the front, leaving one header.
        assertEquals("t1", ((ShuangShiHeaderView) row.getChildAt(0)).getUser().loginName);
        assertEquals(1, row.getChildCount());
    }

    @Test
    public void channelStatsGoToDartOnceTheEngineIsThere() throws Exception {
        idle();
        Engines.register(2, new AgoraEngineCreater());
        // Agora is registered as engine 2, then selected, inited and joined to channel "ch"; the
        // one-second idle runs before any stats are reported.
        Engines.selectEngine("app", 2, activity).initEngine(new EngineConfig());
        Engines.engine.join("7", "token", "ch");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The stats go in as rtt 120, down loss 25, up loss 5 and CPU 0.3, and the CPU reaches
        // Dart as systemCpu 30; the last value, 0.1, is not in the map.
        io.agora.rtc.RtcEngine.create(activity, "app", null).reportRtcStats(120, 25, 5, 0.3, 0.1);
        idle();
        List<DartSide.Call> calls = dart.calls("prtcw");
        // Only this report reached Dart on the channel.
        assertEquals(1, calls.size());
        assertEquals("onChannelStats", calls.get(0).method);
        assertEquals(map("rtt", 120, "systemCpu", 30, "upLoss", 5, "downLoss", 25), calls.get(0).arguments);
    }
}
