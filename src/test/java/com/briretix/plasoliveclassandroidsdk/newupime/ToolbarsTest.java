/*
 * Drives the class screen end to end under Robolectric on a large landscape configuration. start
 * builds FlutterUpimeActivity from an Intent, and each test then clicks real views and plays Dart
 * by pushing control messages through the engine's upimeMethod channel. Requests the screen sends
 * back to Dart are read from the DartSide call log, newest first. Popups, dialogs and fragments
 * are found through Robolectric shadows and the fragment manager. Every click and message is
 * followed by draining the main looper, so asserts see the settled UI, and tearDown destroys the
 * screen, releases the Flutter module and clears the log upload property so tests do not share
 * that state.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.Globals;
import cn.briretix.bridge.FlutterModule;
import cn.briretix.server.req.dealtool.SetModeRequest;
import cn.briretix.prtcw.Engines;
import cn.briretix.rtcs.agora.AgoraEngine1609;
import cn.renrador.pen.service.RobotRemotePenService;

import com.briretix.plasoliveclassandroidsdk.BaseUpimeActivity;
import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.PictureSelect;
import com.briretix.plasoliveclassandroidsdk.fragment.ToolBar;
import com.briretix.plasoliveclassandroidsdk.newupime.function.StatusBar1609S;
import com.briretix.plasoliveclassandroidsdk.newupime.function.StatusBar1609T;
import com.briretix.plasoliveclassandroidsdk.newupime.group.UserListFragment1609;
import com.briretix.plasoliveclassandroidsdk.newupime.status.StatusFragment1609S;
import com.briretix.plasoliveclassandroidsdk.newupime.status.StatusFragment1609T;
import com.briretix.plasoliveclassandroidsdk.skin.SkinHelper;
import com.briretix.plasoliveclassandroidsdk.view.v2.ChooseFilePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.MedalAnimationLayout;

import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Toolbars, status bars, their popups, recording, skins and the class-end tip on the class screen
 * started by its Intent, with the whiteboard played through the Flutter stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class ToolbarsTest {
    /**
     * Set by start. Because of the short-circuit check, tearDown only touches the activity when
     * this is non-null, so a test that fails before start still tears down without a
     * NullPointerException.
     */
    private ActivityController<FlutterUpimeActivity> controller;
    private FlutterUpimeActivity activity;
    /**
     * Reads and drives the engine's channels from the Dart end; it is only valid after start has
     * found the cached engine.
     */
    private DartSide dart;

    /**
     * Must run before any other helper in a test. extraQuery is appended verbatim to the query, so
     * it has to begin with "&", as in "&endTime=...". features travels as an int extra.
     */
    private void start(String userType, int features, String extraQuery) {
        // the pen plugin the engine registers binds its service when the screen attaches it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RobotRemotePenService.class),
                Robolectric.setupService(RobotRemotePenService.class).onBind(null));
        // userType is "speaker" for the teacher screen and "listener" for the student screen in
        // these tests; the toolbar and status bar classes asserted below differ by it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterUpimeActivity.class)
                .putExtra(FlutterUpimeActivity.EXTRA_QUERY, "meetingId=m1&loginName=t1&userType=" + userType + "&mediaType=video" + extraQuery)
                .putExtra(FlutterUpimeActivity.EXTRA_TOKEN, "tok")
                .putExtra(FlutterUpimeActivity.EXTRA_USER_NAME, "Teacher")
                .putExtra(FlutterUpimeActivity.EXTRA_FEATURES, features);
        // setup() takes the activity through create, start and resume; the idle after it flushes
        // work posted during those steps.
        controller = Robolectric.buildActivity(FlutterUpimeActivity.class, intent).setup();
        activity = controller.get();
        idle();
        // The engine is looked up only after setup and idle, so it must already be in
        // FlutterEngineCache under FlutterModule.ENGINE_NAME by then.
        dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
    }

    @After
    public void tearDown() {
        // Skips the lifecycle calls when the screen is already destroyed.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Runs after every test, including one that never started the screen.
        FlutterModule.Companion.getMODULE().release(true);
        // Only the upload test sets this property; clearing it keeps later tests from posting logs
        // to its stopped server.
        System.clearProperty("log4j.upload.url");
    }

    /**
     * Runs every task already due on the main looper without advancing the clock; timed work needs
     * idleFor instead, as the recording test does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The varargs become a list under "message", so control(2007, 0, 1) sends {message: [2007, 0,
     * 1]}. The idle lets the screen apply it before the caller asserts.
     */
    private void control(Object... message) {
        Map<String, Object> args = new HashMap<>();
        args.put("message", new ArrayList<>(Arrays.asList(message)));
        dart.call("upimeMethod", "control", args);
        idle();
    }

    /**
     * Scans the call log from the end, so the newest matching request wins. With no match it
     * returns null, and the caller's get then fails with a NullPointerException rather than an
     * assertion.
     */
    private Map<?, ?> lastCall(String method) {
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (method.equals(calls.get(i).method)) {
                return (Map<?, ?>) calls.get(i).arguments;
            }
        }
        return null;
    }

    /**
     * performClick runs the listener synchronously, but dialogs, popups and channel calls it posts
     * land only after the idle.
     */
    private void click(View view) {
        view.performClick();
        idle();
    }

    private Fragment fragment(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Returns the most recently shown popup app-wide, so it must be read right after the click
     * that opens it.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void teacherToolbar_eachToolSendsItsRequest_andFlagsHideToolCaseIcons() {
        // With features 8, this test expects the small-board and ivTouzi icons in the tool case to
        // be hidden while the timer stays visible.
        start("speaker", 8, "");
        ToolBar toolBar = (ToolBar) activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.TOOL_BAR);
        assertTrue(toolBar instanceof ToolBarT1609);
        View bar = toolBar.getView();

        // Mode tools share one setMode request and differ only in mode: choice sends 0, shape 3,
        // and focus and rubber send the SetModeRequest constants.
        click(bar.findViewById(R.id.tb_choice));
        assertEquals("setMode", lastCall("dealTool").get("name"));
        assertEquals(0, lastCall("dealTool").get("mode"));

        click(bar.findViewById(R.id.tb_shape));
        assertEquals(3, lastCall("dealTool").get("mode"));
        click(bar.findViewById(R.id.tb_focus));
        assertEquals(SetModeRequest.MODE_FOCUS, lastCall("dealTool").get("mode"));
        click(bar.findViewById(R.id.tb_text));
        assertEquals("setText", lastCall("dealTool").get("name"));

        click(bar.findViewById(R.id.tb_pen));
        assertEquals("setPen", lastCall("dealTool").get("name"));
        // The second click on the already selected pen brings up the popup that the next line
        // reads through latestPopup; the pen4 swatch then sends its color as this four-number
        // list.
        click(bar.findViewById(R.id.tb_pen));
        click(latestPopup().getContentView().findViewById(R.id.pen4));
        assertEquals(Arrays.asList(251, 40, 2, 1), lastCall("dealTool").get("color"));

        // The rubber follows the same pattern: select it, click again for the popup, and line_hard
        // sets the width asserted below.
        click(bar.findViewById(R.id.tb_rubber));
        click(bar.findViewById(R.id.tb_rubber));
        click(latestPopup().getContentView().findViewById(R.id.line_hard));
        assertEquals(SetModeRequest.MODE_RUBBER, lastCall("dealTool").get("mode"));
        assertEquals(44, lastCall("dealTool").get("width"));

        // Clear goes through a confirm dialog, so the request is only checked after its confirm
        // button is clicked.
        click(bar.findViewById(R.id.tb_clear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm_liveclass));
        assertEquals("clear", lastCall("dealTool").get("name"));

        click(bar.findViewById(R.id.tb_tool));
        // The tool case is taken as the toolbar's first child fragment, so nothing else may be
        // added there before this click.
        DialogFragment toolCase = (DialogFragment) toolBar.getChildFragmentManager().getFragments().get(0);
        View icons = toolCase.getView();
        assertEquals(View.GONE, icons.findViewById(R.id.iv_open_small_board).getVisibility());
        assertEquals(View.GONE, icons.findViewById(R.id.ivTouzi).getVisibility());
        assertEquals(View.VISIBLE, icons.findViewById(R.id.iv_timer).getVisibility());
        click(icons.findViewById(R.id.iv_timer));
        assertEquals("openTool", lastCall("dealTool").get("name"));
        assertEquals("timer", lastCall("dealTool").get("tool"));

        // The picture and cloud pickers are found with their class name as tag. Each choice is
        // checked only by the action of the Intent the activity starts next.
        click(bar.findViewById(R.id.tb_pic));
        DialogFragment pictures = (DialogFragment) toolBar.getChildFragmentManager().findFragmentByTag(
                PictureSelect.class.getName());
        click(pictures.getView().findViewById(R.id.ll_gallery));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());

        click(bar.findViewById(R.id.tb_cloud));
        DialogFragment files = (DialogFragment) toolBar.getChildFragmentManager().findFragmentByTag(
                ChooseFilePopupWindow.class.getName());
        assertEquals(View.GONE, files.getView().findViewById(R.id.tvDataCenter).getVisibility());
        click(files.getView().findViewById(R.id.tvLocalFile));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void studentToolbar_followsToolbarPower() {
        // A student screen starts with the pen enabled. The 2007 messages below switch it off with
        // 0 and back on with 2.
        start("listener", 0, "");
        View bar = ((ToolBar) activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.TOOL_BAR)).getView();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.TOOL_BAR) instanceof ToolBarS1609);
        assertTrue(bar.findViewById(R.id.tb_pen).isEnabled());
        control(2007, 0, 1);
        assertFalse(bar.findViewById(R.id.tb_pen).isEnabled());
        control(2007, 2, 1);
        assertTrue(bar.findViewById(R.id.tb_pen).isEnabled());
    }

    /**
     * This phone-sized configuration replaces the class-level one. Here the test checks that the
     * same messages hide and re-show the whole toolbar fragment.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-normal-land")
    public void studentToolbarOnPhone_hiddenWhileRevoked_showsAgain() {
        start("listener", 0, "");
        Fragment toolBar = activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.TOOL_BAR);
        control(2007, 0, 1);
        assertTrue(toolBar.isHidden());
        control(2007, 2, 1);
        assertFalse(toolBar.isHidden());
    }

    @Test
    public void teacherExit_finishShowsTimeLeftAndEndsClass_breakPausesAndContinues() {
        // end is floored to whole seconds and lies one hour ahead. By the finish click, fewer than
        // 3600 seconds remain, so the time-left text is expected to read 59 minutes, not 60.
        long end = System.currentTimeMillis() / 1000 + 3600;
        start("speaker", 0, "&endTime=" + end);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.STATUS_BAR) instanceof StatusBar1609T);
        View statusBar = activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.STATUS_BAR).getView();

        click(statusBar.findViewById(R.id.rlExit));
        // Break sends a control message and shows ClassRestDialog1609; continue must close that
        // dialog.
        click(latestPopup().getContentView().findViewById(R.id.break_class));
        assertEquals(Arrays.asList(2021, "", 16), lastCall("control").get("message"));
        Dialog rest = ShadowDialog.getLatestDialog();
        assertTrue(rest instanceof ClassRestDialog1609);
        click(rest.findViewById(R.id.tv_continue));
        assertFalse(rest.isShowing());

        click(statusBar.findViewById(R.id.rlExit));
        // Finish opens a confirm dialog. Its OK sends [8] to Dart and leaves the activity
        // finishing.
        click(latestPopup().getContentView().findViewById(R.id.finish_class));
        Dialog confirm = ShadowDialog.getLatestDialog();
        String text = ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString();
        assertTrue(text, text.contains("59分"));
        click(confirm.findViewById(R.id.tvOk));
        assertEquals(Arrays.asList(8), lastCall("control").get("message"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherMessages_listChat_andProblemReportUploadsLog() throws Exception {
        // A local HTTP server on a free port (port 0) takes the log upload. Its address reaches
        // the code through the log4j.upload.url property, and the latch opens on the first request
        // to /upload.
        CountDownLatch uploaded = new CountDownLatch(1);
        HttpServer logServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logServer.createContext("/upload", exchange -> {
            uploaded.countDown();
            // A length of -1 answers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logServer.start();
        // tearDown clears this property and the finally block stops the server, so neither
        // outlives this test.
        System.setProperty("log4j.upload.url", "http://127.0.0.1:" + logServer.getAddress().getPort() + "/upload");
        try {
            start("speaker", 0, "");
            // One chat message arrives before the list is opened and one after, which checks that
            // the open list grows from 1 to 2 items.
            control(1013, "s1", "hello", 1000L);
            View statusBar = activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.STATUS_BAR).getView();

            click(statusBar.findViewById(R.id.rlMessage));
            PopupWindow messages = latestPopup();
            RecyclerView list = messages.getContentView().findViewById(R.id.rvMessages);
            assertEquals(1, list.getAdapter().getItemCount());
            control(1013, "s2", "world", 2000L);
            assertEquals(2, list.getAdapter().getItemCount());

            click(messages.getContentView().findViewById(R.id.tvFeedback));
            Dialog report = ShadowDialog.getLatestDialog();
            assertTrue(report instanceof ProblemReportDialog1609);
            // A reason is picked before reporting. The report closes the dialog and stamps
            // getSendLogTime, and it must reach the server within the 60 seconds the latch waits.
            click(report.findViewById(R.id.tv_teachervoice));
            click(report.findViewById(R.id.tv_report));
            assertFalse(report.isShowing());
            assertTrue(activity.getSendLogTime() > 0);
            assertTrue(uploaded.await(60, TimeUnit.SECONDS));

            // The cast below expects Engines.engine to be an AgoraEngine1609 once this message has
            // been handled.
            control(1003, "app1", 2, "1001", "tok", "c1");
            click(statusBar.findViewById(R.id.llNetwork));
            // The network panel is a child fragment of the status bar, found by tag. The stats
            // reported next, with a 120 ms delay among them, must show up in it after the idle.
            Fragment network = activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.STATUS_BAR)
                    .getChildFragmentManager().findFragmentByTag("NetworkStatusPopupWindow");
            ((AgoraEngine1609) Engines.engine).mRtcEngine.reportRtcStats(120, 25, 5, 0.30, 0.40);
            idle();
            assertEquals("延迟 120 ms", ((TextView) network.getView().findViewById(R.id.tvNetworkDelay)).getText().toString());
            assertEquals("网络差", ((TextView) network.getView().findViewById(R.id.tvNetworkQuality)).getText().toString());
        } finally {
            // Stops at once, with no delay.
            logServer.stop(0);
        }
    }

    @Test
    public void studentStatusBar_membersPanel_starCountAndRightAnswerMedal() {
        start("listener", 0, "");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.STATUS_BAR) instanceof StatusBar1609S);
        View statusBar = activity.getSupportFragmentManager().findFragmentByTag(BaseUpimeActivity.STATUS_BAR).getView();
        // Opening the members panel adds UserListFragment1609 to the activity's own fragment
        // manager, not to the status bar's.
        click(statusBar.findViewById(R.id.rlMember));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("UserListFragment1609") instanceof UserListFragment1609);

        // The loop keeps the last StatusFragment1609S found; assertNotNull fails the test if there
        // is none.
        StatusFragment1609S stars = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatusFragment1609S) {
                stars = (StatusFragment1609S) f;
            }
        }
        assertNotNull(stars);
        // After this message the star count reads 3, and a MedalAnimationLayout is expected among
        // the direct children of viewMain.
        control(1008, true, Arrays.asList("t1", 3, true));
        assertEquals("3", ((TextView) stars.getView().findViewById(R.id.tv_star)).getText().toString());
        boolean medal = false;
        for (int i = 0; i < activity.viewMain.getChildCount(); i++) {
            medal |= activity.viewMain.getChildAt(i) instanceof MedalAnimationLayout;
        }
        assertTrue("the right-answer medal shows", medal);
    }

    @Test
    public void recording_confirmSendsRecordRequest_andTimerRunsWhileRecording() {
        start("speaker", 0, "");
        // The loop keeps the last StatusFragment1609T found; with none, getView below throws.
        StatusFragment1609T recorder = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatusFragment1609T) {
                recorder = (StatusFragment1609T) f;
            }
        }
        View view = recorder.getView();
        click(view.findViewById(R.id.ll_recorder));
        // Confirming in the dialog is checked only by the [6, 5] control message it sends.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm_liveclass));
        assertEquals(Arrays.asList(6, 5), lastCall("control").get("message"));

        // 65 seconds show as 01:05. Advancing the clock two seconds moves it to 01:07, and once
        // the 1004 message with 0 and 67 arrives, two more seconds leave it at 01:07.
        control(1004, 1, 65);
        TextView time = view.findViewById(R.id.tv_time);
        assertEquals("01:05", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:07", time.getText().toString());
        control(1004, 0, 67);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:07", time.getText().toString());
    }

    @Test
    public void recording_stateStillShows_afterTheScreenPausesAndResumes() {
        start("speaker", 0, "");
        // Pausing and resuming before the message checks that the recorder still applies it once
        // the screen is back.
        controller.pause().resume();
        idle();
        control(1004, 1, 65);
        View recorder = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatusFragment1609T) {
                recorder = f.getView();
            }
        }
        assertEquals("01:05", ((TextView) recorder.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void skin_whiteboardPaperIsApplied_unknownPaperResetsAndSendsPaper() {
        start("speaker", 0, "");
        // A known paper name turns the white skin on. An unknown one turns it off and sends
        // setBkPaper with the blackboard paper back to Dart.
        control(2000, 1, "paper_bg_line.png", 1, null, "#F5F8FA");
        assertTrue(SkinHelper.isWhiteSkin());
        control(2000, 1, "mystery.png", 1, null, "#123456");
        assertFalse(SkinHelper.isWhiteSkin());
        assertEquals("setBkPaper", lastCall("dealTool").get("name"));
        assertEquals("paper_bg_blackboard.png", lastCall("dealTool").get("bgImage"));
    }

    @Test
    public void classEndTip_showsTheMinuteLeftBeforeTheEndTime_andOffersTheDelay() {
        // With about 55 seconds left, the tip is expected to be showing right after start, with no
        // clock advance.
        long end = System.currentTimeMillis() / 1000 + 55;
        start("speaker", 0, "&endTime=" + end);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("距离下课还有1分钟，可延长课堂20分钟", ((TextView) tip.findViewById(R.id.tvTimeOutTip)).getText().toString());

        // The button only requests 20 minutes. The end time changes once Dart answers with the
        // same [13, 20] message, which adds 20 × 60 = 1200 seconds to end, times 1000 for
        // milliseconds.
        click(tip.findViewById(R.id.btnClassDelay));
        assertEquals(Arrays.asList(13, 20), lastCall("control").get("message"));
        control(13, 20);
        assertEquals(Long.valueOf((end + 20 * 60) * 1000), Globals.INSTANCE.getEndTimeInMillis());
        assertFalse(tip.isShowing());
        assertEquals(activity.getString(R.string.class_delay_success), ShadowToast.getTextOfLatestToast());
    }
}
