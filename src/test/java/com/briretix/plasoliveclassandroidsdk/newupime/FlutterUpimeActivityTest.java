/*
 * Drives the class screen under Robolectric the way a host app starts it, and plays the whiteboard
 * by calling "upimeMethod" on the Dart side of the cached Flutter engine. start builds the
 * activity from Intent extras and finds that Dart side. control sends a "control" message and
 * drains the main looper. controls and lastControl read back what native sent. Tests assert on
 * views, fragments, preferences, dialogs and those replies, and tearDown destroys the activity and
 * releases the Flutter module after each test.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.Globals;
import cn.briretix.bridge.BriretixFragment;
import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.FlutterModule;
import cn.renrador.pen.service.RobotRemotePenService;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.AnswerAndStatisticsFragment;
import com.briretix.plasoliveclassandroidsdk.newupime.function.CameraListAdapter1609;
import com.briretix.plasoliveclassandroidsdk.newupime.function.CameraListFragment;
import com.briretix.plasoliveclassandroidsdk.newupime.group.GroupListFragment1609;
import com.briretix.plasoliveclassandroidsdk.newupime.group.UserListFragment1609;
import com.briretix.plasoliveclassandroidsdk.redpacket.RedPacketUtil;
import com.briretix.plasoliveclassandroidsdk.view.DragView;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView1609;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class screen as a host app starts it (Intent extras), with the whiteboard played through the
 * Flutter stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class FlutterUpimeActivityTest {
    /**
     * Kept so tearDown and the leaving test can take the activity through pause, stop and destroy.
     */
    private ActivityController<FlutterUpimeActivity> controller;
    private FlutterUpimeActivity activity;
    /**
     * Records every call native makes to the whiteboard; the helpers below read from it.
     */
    private DartSide dart;

    /**
     * Only userType and mediaType vary. Meeting m1, login t1, token "tok", name "Teacher" and
     * invite code "123456" are fixed.
     */
    private void start(String userType, String mediaType) {
        // the pen plugin the engine registers binds its service when the screen attaches it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RobotRemotePenService.class),
                Robolectric.setupService(RobotRemotePenService.class).onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterUpimeActivity.class)
                .putExtra(FlutterUpimeActivity.EXTRA_QUERY, "meetingId=m1&loginName=t1&userType=" + userType + "&mediaType=" + mediaType)
                .putExtra(FlutterUpimeActivity.EXTRA_TOKEN, "tok")
                .putExtra(FlutterUpimeActivity.EXTRA_USER_NAME, "Teacher")
                .putExtra(FlutterUpimeActivity.EXTRA_INVITE_CODE, "123456")
                .putExtra(FlutterUpimeActivity.EXTRA_FEATURES, 8);
        controller = Robolectric.buildActivity(FlutterUpimeActivity.class, intent).setup();
        activity = controller.get();
        // Drains the work posted while starting before the engine is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
    }

    @After
    public void tearDown() {
        // The controller is null when a test never called start, as in the comparator test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FlutterModule.Companion.getMODULE().release(true);
        // Only the log test sets this property, so it is cleared for the tests that follow.
        System.clearProperty("log4j.upload.url");
    }

    private void control(Object... message) {
        Map<String, Object> args = new HashMap<>();
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        args.put("message", new ArrayList<>(Arrays.asList(message)));
        dart.call("upimeMethod", "control", args);
        // Drains the main looper so the screen has handled the message before the test reads
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The messages native sent to the whiteboard with method "control", oldest first. */
    private List<List<?>> controls() {
        // Calls with other methods, such as "recorder" or "dealTool", are skipped.
        List<List<?>> list = new ArrayList<>();
        for (DartSide.Call call : dart.calls("upimeMethod")) {
            if ("control".equals(call.method)) {
                list.add((List<?>) ((Map<?, ?>) call.arguments).get("message"));
            }
        }
        return list;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posted before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message native sent to the whiteboard with method "control". */
    private List<?> lastControl() {
        // Walks backwards so the newest control is returned, or null if native sent none.
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        for (int i = calls.size() - 1; i >= 0; i--) {
            if ("control".equals(calls.get(i).method)) {
                return (List<?>) ((Map<?, ?>) calls.get(i).arguments).get("message");
            }
        }
        return null;
    }

    /**
     * Builds a 13-item header entry. It holds login name, name and role first, uid at index 4,
     * status at index 6 and the owner flag at index 11. The other slots are zero, null, false or
     * empty.
     */
    private static List<Object> header(String loginName, String name, String role, int uid, int status, boolean owner) {
        return new ArrayList<>(Arrays.asList(loginName, name, role, 0, uid, null, status, 0, null, 0, false, owner, ""));
    }

    private LinearLayout strip() {
        return activity.findViewById(R.id.ll_camera_list);
    }

    private String tileName(int index) {
        // Throws ClassCastException if that child is not a camera tile.
        return ((CameraVideoView1609) strip().getChildAt(index)).mUser1609.getLoginName();
    }

    @Test
    public void start_buildsWhiteboardAndCameraStrip_andSendsParamsOnReady() {
        start("speaker", "video");
        Fragment board = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_w);
        assertTrue(board instanceof BriretixFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.cl_camera) instanceof CameraListFragment);

        // Native sends its parameters only in reply to ready.
        dart.call("upimeMethod", "ready", null);
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        // The reply is the newest call, made with method "recorder".
        DartSide.Call recorder = calls.get(calls.size() - 1);
        assertEquals("recorder", recorder.method);
        Map<?, ?> params = (Map<?, ?>) recorder.arguments;
        // taskId comes from meetingId in the query. access_token and name come from the token and
        // user-name extras.
        assertEquals("m1", params.get("taskId"));
        assertEquals("tok", params.get("access_token"));
        assertEquals("Teacher", params.get("name"));
        assertNotNull(params.get("theme"));
    }

    @Test
    public void cameraStrip_followsHeaderMessages_inRoleOrder_andFullScreen() {
        start("speaker", "video");
        control(1003, "app1", 2, "10", "tok", "c1");
        control(2014, "t1", "Teacher", "speaker");
        // s1 is sent before t1, yet t1 ends up first, because the strip orders by role with the
        // speaker first.
        control(2010, new ArrayList<>(Arrays.asList(header("s1", "Stu", "listener", 11, 5, false),
                header("t1", "Teacher", "speaker", 10, 5, true))));
        assertEquals(2, strip().getChildCount());
        assertEquals("t1", tileName(0));
        assertEquals("s1", tileName(1));

        DragView layer = activity.findViewById(R.id.fl_content);
        // 2013 with uid 11, a position, a size and 1 moves s1's tile out of the strip into the
        // drag layer. 2013 with the uid alone puts it back.
        control(2013, 11, new ArrayList<>(Arrays.asList(10, 20)), new ArrayList<>(Arrays.asList(320, 180)), 1);
        assertEquals(1, strip().getChildCount());
        assertEquals(1, layer.getChildCount());
        control(2013, 11);
        assertEquals(0, layer.getChildCount());
        assertEquals(2, strip().getChildCount());

        // a tap on a listener's tile opens its actions: microphone off, mark, fix
        CameraVideoView1609 tile = (CameraVideoView1609) strip().getChildAt(1);
        // A down and an up 50 ms apart at the same point make a tap.
        long now = SystemClock.uptimeMillis();
        tile.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tile.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advances the looper clock by 500 ms so work the tap posted with a delay runs before the
        // popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        actions.findViewById(R.id.ivVoice).performClick();
        // Each action sends the listener's login name, and the mark action also sends uid 11 as a
        // string.
        assertEquals(Arrays.asList(2021, "s1", 1), lastControl());
        actions.findViewById(R.id.ivMark).performClick();
        assertEquals(Arrays.asList(2022, "s1", "11"), lastControl());
        actions.findViewById(R.id.ivFix).performClick();
        assertEquals(Arrays.asList(2023, "s1"), lastControl());

        // my own tile mirrors my camera and tells the others
        CameraVideoView1609 mine = (CameraVideoView1609) strip().getChildAt(0);
        // The times start 1000 ms later, so this gesture does not overlap the first.
        mine.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mine.onTouchEvent(MotionEvent.obtain(now, now + 1050, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ivMirror).performClick();
        assertEquals(Arrays.asList(3003, 1), lastControl());

        // a status update (2011, type 3) turns the listener's camera off on its tile
        control(2011, 3, new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList("s1", 1)))));
        assertFalse(tile.mUser1609.isCameraOpened());

        // 2012 with a list of login names removes their tiles.
        control(2012, new ArrayList<>(Arrays.asList("s1")));
        assertEquals(1, strip().getChildCount());
        assertEquals("t1", tileName(0));
    }

    @Test
    public void whiteboardMessages_cameraArea_toasts_members_finish() {
        start("speaker", "video");
        View camera = activity.findViewById(R.id.cl_camera);
        // 37 with 0 hides the camera area and clears the Globals flag; 60 shows it again and sets
        // the flag.
        control(37, 0);
        assertEquals(View.GONE, camera.getVisibility());
        assertFalse(Globals.INSTANCE.isCameraVisible());
        control(37, 60);
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertTrue(Globals.INSTANCE.isCameraVisible());

        control(3001, 0);
        // The default passed is true, so reading false proves the screen stored false under a key
        // prefixed with login t1.
        assertFalse(activity.getSharedPreferences("liveclass_settings", 0).getBoolean("t1_toast", true));
        control(3002, 0);
        assertFalse(activity.getSharedPreferences("liveclass_settings", 0).getBoolean("t1_online", true));

        control(3000, 5);
        // The members panel is looked up by its fragment tag.
        Fragment members = activity.getSupportFragmentManager().findFragmentByTag("UserListFragment1609");
        assertTrue(members instanceof UserListFragment1609 && members.isVisible());

        // 3000 with 3 finishes the activity.
        control(3000, 3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void membersPanel_countsListeners_andRunsPatrol() {
        start("speaker", "video");
        control(1005, new ArrayList<>(Arrays.asList("s1", "Stu1", "listener", "", "")),
                new ArrayList<>(Arrays.asList("s2", "Stu2", "listener", "", "")));
        // Only s1 gets status 1, so the count reads one of two listeners, "1/2".
        control(1006, new ArrayList<>(Arrays.asList("s1", 1, 0)));
        control(3000, 5);
        TextView count = activity.findViewById(R.id.tvListenerCount);
        assertEquals("1/2", count.getText().toString());

        Spinner patrol = activity.findViewById(R.id.spShiftSwitch);
        // Position 1 starts patrol, sent with a 30000 ms interval as a long.
        patrol.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1018, 1, 30000L), lastControl());

        AutoCompleteTextView interval = activity.findViewById(R.id.spInterval);
        interval.requestFocus();
        interval.setText("5");
        // Moving focus to the root makes the field lose focus, which is when its value is checked.
        activity.findViewById(R.id.tvListenerCount).getRootView().requestFocus();
        interval.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // The 5 typed in is raised to 10, and the interval goes out as 10 × 1000 = 10000 ms.
        assertEquals("10", interval.getText().toString());
        assertEquals(Arrays.asList(1018, 1, 10000L), lastControl());
        // a run of digits too long for a number leaves the interval as it was
        interval.requestFocus();
        interval.setText("99999999999");
        interval.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", interval.getText().toString());

        // 1007 with group g1 holding s1 and s2 adds the group list to the panel's child fragments.
        control(1007, false, new ArrayList<>(Arrays.asList("g1", "G1", new ArrayList<>(Arrays.asList("s1", "s2")))));
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("UserListFragment1609");
        assertTrue(panel.getChildFragmentManager().findFragmentByTag("GroupListFragment") instanceof GroupListFragment1609);

        activity.findViewById(R.id.tvInvite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The invite dialog shows the invite code from the extras.
        assertEquals("123456", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInviteCode)).getText().toString());
    }

    @Test
    public void membersPanel_redrawsAMembersRowWhenTheirStateChanges() throws Exception {
        start("speaker", "video");
        control(1005, new ArrayList<>(Arrays.asList("st_lin", "Lin", "listener", "", "")),
                new ArrayList<>(Arrays.asList("st_gao", "Gao", "listener", "", "")));
        control(1006, new ArrayList<>(Arrays.asList("st_lin", 1, 0)));
        control(3000, 5);
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("UserListFragment1609");
        // The view of the member list fragment is the RecyclerView itself.
        RecyclerView rows = (RecyclerView) panel.getChildFragmentManager().findFragmentByTag("AllMemberListFragment").getView();
        // Gives the list time to lay out its rows before row 0 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Row 0 is st_lin, sent first, and its platform icon is selected after status 1.
        assertTrue(rows.getChildAt(0).findViewById(R.id.ivPlatformState).isSelected());

        control(1006, new ArrayList<>(Arrays.asList("st_lin", 0, 0)));
        // the list's diff runs off the main thread
        for (int i = 0; i < 1000 && rows.getChildAt(0).findViewById(R.id.ivPlatformState).isSelected(); i++) {
            // Up to 1000 rounds of 30 ms sleep plus 20 ms of looper time, about 50 seconds. The
            // loop stops as soon as the row is redrawn.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(rows.getChildAt(0).findViewById(R.id.ivPlatformState).isSelected());
    }

    @Test
    public void quiz_aPupilAnsweringTwiceCountsOnce() {
        start("speaker", "video");
        control(1005, new ArrayList<>(Arrays.asList("st_lin", "Lin", "listener", "", "")),
                new ArrayList<>(Arrays.asList("st_gao", "Gao", "listener", "", "")));
        activity.findViewById(R.id.rl_show_answerpage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 1009 starts quiz q1, then st_lin answers twice, first B and then A.
        control(1009, "q1", 1, "A");
        control(1010, "st_lin", "B");
        control(1010, "st_lin", "A");
        // The answered count stays at 1 of 2 listeners, because the second answer from the same
        // pupil does not raise it.
        assertEquals(activity.getString(R.string.quiz_answered, 1, 2), ((TextView) activity.findViewById(R.id.tvAnswered)).getText().toString());
    }

    @Test
    public void leavingTheClass_savesAndClearsTheBoard_andTheNextClassStartsOnItsOwnReady() {
        start("speaker", "video");
        dart.call("upimeMethod", "ready", null);
        // Back opens a confirm dialog. Confirming and destroying make native send an exit call
        // with save true, then a clear call, as the last two calls.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.button_confirm_liveclass);
        controller.pause().stop().destroy();
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        Map<?, ?> exit = (Map<?, ?>) calls.get(calls.size() - 2).arguments;
        assertEquals("exit", exit.get("name"));
        assertEquals(true, exit.get("save"));
        assertEquals("clear", calls.get(calls.size() - 1).method);

        // After the second start no recorder call may be listed. It comes only after this class's
        // own ready.
        start("speaker", "video");
        for (DartSide.Call call : dart.calls("upimeMethod")) {
            assertFalse("recorder".equals(call.method));
        }
        dart.call("upimeMethod", "ready", null);
        calls = dart.calls("upimeMethod");
        assertEquals("recorder", calls.get(calls.size() - 1).method);
    }

    @Test
    public void quiz_exitWithRunningQuiz_asksThenEndsIt() {
        start("speaker", "video");
        // Opening the answer page shows the exam layout.
        activity.findViewById(R.id.rl_show_answerpage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View exam = activity.findViewById(R.id.examLayout);
        assertEquals(View.VISIBLE, exam.getVisibility());

        control(1009, "q1", 1, "A");
        activity.findViewById(R.id.tvExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With quiz q1 running, exit asks first. OK then sends END_QUIZ and hides the layout.
        click(ShadowDialog.getLatestDialog(), R.id.tvOk);
        assertEquals(Arrays.asList(AnswerAndStatisticsFragment.END_QUIZ), lastControl());
        assertEquals(View.GONE, exam.getVisibility());
    }

    @Test
    public void redPacketRain_setStartScoreRankingClose() {
        start("speaker", "video");
        control(1005, new ArrayList<>(Arrays.asList("s1", "Stu1", "listener", "", "")));
        control(3000, 13);
        // The count is taken before OK, so the sublist holds only the messages the click sent.
        int sent = controls().size();
        click(ShadowDialog.getLatestDialog(), R.id.tvOk);
        List<List<?>> sets = controls().subList(sent, controls().size());
        assertEquals(Arrays.asList(32, 3, 10, 10000, 1, "t1"), sets.get(0));
        assertEquals(Arrays.asList(32, 4), sets.get(1));

        // 1014 with 4 shows the rain dialog. Ten seconds of looper time later, native sends [32,
        // 1].
        control(1014, 4);
        assertTrue(RedPacketUtil.getInstance().isDialogShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList(32, 1), lastControl());

        // 1014 with 5 carries scores, and s1's 3 is stored on its user.
        control(1014, 5, new ArrayList<>(Arrays.asList("s1", 3)));
        assertEquals(3, DataManager.getInstance().getUserByLoginName("s1").score);
        click(ShadowDialog.getLatestDialog(), R.id.tvClose);
        assertEquals(Arrays.asList(32, 6), lastControl());
        assertFalse(RedPacketUtil.getInstance().isDialogShowing());
    }

    @Test
    public void backKey_confirms_andProblemLogIsUploadedOncePerFiveMinutes() {
        // Set before start so the screen reads this upload address.
        System.setProperty("log4j.upload.url", "http://127.0.0.1:9/uploadLog");
        start("speaker", "video");
        control(3000, 10);
        SharedPreferences logs = activity.getSharedPreferences("logs", 0);
        // The first press stores a send time but leaves the logs flag false.
        assertTrue(logs.getLong("sendLogTime", 0) > 0);
        assertFalse(logs.getBoolean("logs", false));
        control(3000, 10);
        // The second press sets the flag and records meeting m1.
        assertTrue(logs.getBoolean("logs", false));
        assertEquals("m1", logs.getString("meetingId", ""));

        // Back alone does not finish the activity; only confirming in the dialog does.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.button_confirm_liveclass);
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads layout params, not measured sizes, so -1 means MATCH_PARENT.
     */
    private int[] size(int id) {
        ViewGroup.LayoutParams params = activity.findViewById(id).getLayoutParams();
        return new int[]{params.width, params.height};
    }

    @Test
    public void padLayout_16by10_boardGivesWayToCameraStrip() {
        start("speaker", "video");
        // On a 1280×800 screen the board is 16:9, so 1280 × 9 / 16 = 720 high, and the camera
        // strip is 102 high.
        assertArrayEquals(new int[]{1280, 800}, size(R.id.fl_containerc));
        assertArrayEquals(new int[]{1280, 102}, size(R.id.cl_camera));
        assertArrayEquals(new int[]{1280, 720}, size(R.id.fl_container));
        control(37, 60);
        // With the camera area shown the board shrinks to 1280×640. The function area takes 800 −
        // 102 = 698.
        assertArrayEquals(new int[]{1280, 640}, size(R.id.fl_container));
        assertArrayEquals(new int[]{-1, 698}, size(R.id.cl_function_container));
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-normal-land")
    public void phoneLayout_16by9_functionAreaIsTheBoard() {
        start("speaker", "video");
        // On 800×400 the container is 16:9 at full height: 400 × 16 / 9 = 711.1, kept as 711.
        assertArrayEquals(new int[]{711, 400}, size(R.id.fl_containerc));
        assertArrayEquals(new int[]{711, 399}, size(R.id.fl_container));
        control(37, 60);
        assertArrayEquals(new int[]{686, 343}, size(R.id.fl_container));
        // 37 with 60 shrinks the board to 686×343, and the function area takes that same size.
        assertArrayEquals(new int[]{686, 343}, size(R.id.cl_function_container));
    }

    @Test
    public void execEvents_pickersScreenshotResourceCentreQuiz() throws Exception {
        start("speaker", "video");
        // 3000 with 7 opens the document picker. The chosen PDF goes to the whiteboard as dealTool
        // insertPdf, titled with its file name.
        control(3000, 7);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File pdf = new File(activity.getCacheDir(), "lesson.pdf");
        // Creates the file so the returned URI points at an existing file.
        new FileOutputStream(pdf).close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(pdf), "application/pdf"));
        DartSide.Call insert = dart.calls("upimeMethod").get(dart.calls("upimeMethod").size() - 1);
        assertEquals("dealTool", insert.method);
        Map<?, ?> params = (Map<?, ?>) insert.arguments;
        assertEquals("insertPdf", params.get("name"));
        assertEquals("lesson.pdf", params.get("title"));

        control(3000, 8);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture sends [3000, 21] back.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(3000, 21), lastControl());

        control(3000, 9);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        // 3000 with 9 opens GET_CONTENT, and 3000 with 12 sends insertImage to the whiteboard.
        control(3000, 12);
        assertEquals("insertImage", ((Map<?, ?>) dart.calls("upimeMethod").get(dart.calls("upimeMethod").size() - 1).arguments).get("name"));
        boolean[] centre = {false};
        // 3000 with 6 calls the resource provider set in Globals, which is set back to null right
        // after.
        Globals.INSTANCE.setResourceProvider(() -> centre[0] = true);
        control(3000, 6);
        Globals.INSTANCE.setResourceProvider(null);
        assertTrue(centre[0]);
        // 3000 with 11 puts the answer fragment into the exam layout.
        control(3000, 11);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.examLayout) instanceof AnswerAndStatisticsFragment);
    }

    /**
     * The name is set to the login name. online is the value the comparator orders listeners by.
     */
    private static User1609 user(String loginName, String role, int online) {
        User1609 user = new User1609();
        user.mLoginName = loginName;
        user.mName = loginName;
        user.mRole = role;
        user.setOnline(online);
        return user;
    }

    @Test
    public void cameraStripOrder_speakerAssistantListeners_thenJoinOrder() {
        List<User1609> users = new ArrayList<>(Arrays.asList(user("l2", "listener", 5), user("a1", "assistant", 9),
                user("l1", "listener", 3), user("t1", "speaker", 7)));
        users.sort(CameraListAdapter1609.SPEAKER_COMPARATOR);
        List<String> order = new ArrayList<>();
        for (User1609 u : users) {
            order.add(u.getLoginName());
        }
        // The order is speaker, then assistant, then listeners by online value (3 before 5),
        // whatever the input order.
        assertEquals(Arrays.asList("t1", "a1", "l1", "l2"), order);
    }
}
