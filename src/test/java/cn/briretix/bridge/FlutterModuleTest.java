/*
 * Exercises the Flutter bridge module from end to end, with a DartSide standing in for the
 * whiteboard's Dart code on the module's cached engine. setUp sets the meeting query and inits the
 * module, then binds DartSide to the engine the module caches. tearDown releases the module and
 * DataManager so the next test starts afresh. The tests check that native calls wait for Dart's
 * "ready" and that "control" calls from Dart reach command handlers and MessageCenter observers.
 * They also check that native messages and requests go out, get answered or time out on the main
 * looper.
 */
package cn.briretix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import cn.briretix.Globals;
import cn.briretix.bridge.msg.ConnectMessage;
import cn.briretix.bridge.msg.CtrlMessageKey;
import cn.briretix.bridge.msg.MessageCenter;
import cn.briretix.bridge.msg.MessageObserver;
import cn.briretix.bridge.msg.ShowExamMiniIconMessage;
import cn.briretix.data.User;
import cn.briretix.server.req.control.MirrorRequest;
import cn.briretix.server.req.control.RecordRequest;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartSide;
import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The module as FlutterUpimeActivity drives it, with the whiteboard (Dart) played through DartSide. */
@RunWith(RobolectricTestRunner.class)
public class FlutterModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the companion accessor rather than built here, so its state lives outside the
     * test instance; setUp inits it and tearDown releases it around each test.
     */
    private final FlutterModule module = FlutterModule.Companion.getMODULE();
    /**
     * Rebound in every setUp, since the engine it wraps can only be looked up in
     * FlutterEngineCache after init.
     */
    private DartSide dart;

    /**
     * Builds the arguments Dart sends with a "control" call: the values as the "message" list and
     * sendType 1, so control(1002, 12, "t1") gives {message=[1002, 12, "t1"], sendType=1}.
     * Messages that native sends carry sendType 2 instead, and MessageCenterTest reuses this
     * helper.
     */
    static Map<String, Object> control(Object... message) {
        Map<String, Object> args = new HashMap<>();
        args.put("message", Arrays.asList(message));
        args.put("sendType", 1);
        return args;
    }

    /**
     * The newest call native made on the "upimeMethod" channel; a test must have caused at least
     * one, since an empty list makes the index -1.
     */
    private DartSide.Call lastCall() {
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        return calls.get(calls.size() - 1);
    }

    @Before
    public void setUp() {
        // Set before init; the first test checks that Dart's getMeetingQuery is answered with this
        // same string.
        Globals.INSTANCE.setQuery("appId=a1&meetingId=m1&userType=speaker&loginName=t1&mediaType=video");
        module.init(app, false);
        // Valid only after init, which is what puts the engine into the cache under ENGINE_NAME.
        dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
    }

    @After
    public void tearDown() {
        // Runs even when a test has already released with false; DataManager is released too
        // because controlCallsReachServiceCallbacksAndMessageObservers inits it.
        module.release(true);
        DataManager.getInstance().release();
    }

    @Test
    public void moduleStartHoldsParamsUntilReadyAnswersQueryAndShowsTheBoard() {
        assertTrue(module instanceof UpimeSDKModule);
        Map<String, Object> params = new HashMap<>();
        params.put("board", "b1");
        module.startUpime(params);
        // Before Dart reports ready the parameters are held back, so nothing has gone out yet.
        assertTrue(dart.calls("upimeMethod").isEmpty());

        // The ready call lets the held parameters out as a "recorder" call that carries the very
        // map given to startUpime.
        dart.call("upimeMethod", "ready", null);
        assertEquals("recorder", lastCall().method);
        assertEquals(params, lastCall().arguments);
        // getMeetingQuery is answered at once with the query set in setUp.
        assertEquals(Globals.INSTANCE.getQuery(), dart.call("upimeMethod", "getMeetingQuery", null).result);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BriretixFragment fragment = module.buildUI();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup root = (ViewGroup) fragment.getView();
        assertEquals(2, root.getChildCount()); // the board under the splash
        // Once Dart renders its first frame the splash goes, leaving the board as the only child.
        dart.renderFirstFrame();
        assertEquals(1, root.getChildCount());

        // The fragment is removed before release(false), and after that the engine is gone from
        // the cache.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        module.release(false);
        assertFalse(FlutterEngineCache.getInstance().contains(FlutterModule.ENGINE_NAME));
    }

    @Test
    public void innerModuleSendsRecorderOnItsChannelWithTokenEnvAndLogDir() {
        // The inner module's calls show up on the same DartSide, so they travel over the engine
        // cached under FlutterModule.ENGINE_NAME, but on their own "briretix_inner_module"
        // channel.
        InnerModule inner = new InnerModule();
        inner.init(app, false);
        // Set after init but before startUpime, and it comes back as access_token in the
        // parameters.
        Globals.INSTANCE.setToken("tk");
        Map<String, Object> params = new HashMap<>();
        inner.startUpime(params);
        assertTrue(dart.calls("briretix_inner_module").isEmpty());
        dart.call("briretix_inner_module", "ready", null);
        DartSide.Call recorder = dart.calls("briretix_inner_module").get(0);
        assertEquals("recorder", recorder.method);
        // startUpime fills the caller's map in place, so the added access_token, env and logDir
        // entries are read back from params itself.
        assertEquals("tk", params.get("access_token"));
        assertEquals("www.briretix.cn", params.get("env"));
        assertTrue(((String) params.get("logDir")).endsWith("logs"));
        inner.release(true);
    }

    @Test
    public void controlCallsReachServiceCallbacksAndMessageObservers() {
        dart.call("upimeMethod", "ready", null);
        DataManager.getInstance().init(app);
        // DataManager is inited just before so it can store the users that command 1005 below
        // delivers to it.
        module.addCommandHandler(DataManager.getInstance());
        List<List<User>> published = new ArrayList<>();
        // Collects each user list SubjectManager publishes while subscribed; it is disposed once
        // the count is checked.
        Disposable d = SubjectManager.getInstance().subjectUsers().subscribe(published::add);

        // Each 1005 row gives login name, display name and role first; "t1" becomes the speaker
        // and "s1" the first listener.
        DartSide.Reply reply = dart.call("upimeMethod", "control", control(1005,
                Arrays.asList("t1", "Teacher Li", "speaker", "", null), Arrays.asList("s1", "Stu", "listener", "", null)));
        assertTrue(reply.answered);
        assertEquals("Teacher Li", DataManager.getInstance().getSpeaker().getName());
        assertEquals("s1", DataManager.getInstance().getListeners().get(0).getLoginName());
        assertEquals(1, published.size());
        d.dispose();

        List<ConnectMessage> got = new ArrayList<>();
        // Records each ConnectMessage it gets and answers "seen"; returning true marks the message
        // as taken by this observer.
        MessageObserver observer = (message, result) -> {
            got.add((ConnectMessage) message);
            result.success("seen");
            return true;
        };
        // Keyed on control type 1002, with ConnectMessage as the class the raw list is parsed
        // into.
        MessageCenter.INSTANCE.subscribe(observer, new CtrlMessageKey(1002, ConnectMessage.class));
        try {
            // The message carries only the login name "t1", so getName is filled from the users
            // that the 1005 command stored, which is why that command must come first.
            reply = dart.call("upimeMethod", "control", control(1002, 12, "t1"));
            assertEquals("seen", reply.result);
            assertEquals(12, got.get(0).getReasonId());
            assertEquals("Teacher Li", got.get(0).getName());
            // a type nobody subscribed to is answered with null
            reply = dart.call("upimeMethod", "control", control(3001, 1));
            assertTrue(reply.answered);
            assertNull(reply.result);
            // The observer saw only the 1002 message; type 3001 never reached it.
            assertEquals(1, got.size());
        } finally {
            // Placed in finally so the singleton MessageCenter drops the observer even when an
            // assertion fails.
            MessageCenter.INSTANCE.unsubscribe(observer);
        }
    }

    @Test
    public void nativeSendsMessagesRequestsAndClear() {
        dart.call("upimeMethod", "ready", null);
        // A native message goes out as a "control" call with sendType 2 and just its type, here
        // 3004.
        new ShowExamMiniIconMessage().send();
        assertEquals("control", lastCall().method);
        Map<String, Object> expected = new HashMap<>();
        expected.put("message", Arrays.asList(3004));
        expected.put("sendType", 2);
        assertEquals(expected, lastCall().arguments);

        List<Object> answers = new ArrayList<>();
        // The override calls super.success first, keeping the base class's handling of the answer
        // before the answer is recorded.
        new MirrorRequest(1).send(new TimeoutRequestResult() {
            @Override
            public void success(Object result) {
                super.success(result);
                answers.add(result);
            }
        });
        // MirrorRequest(1) goes out as the message [3003, 1].
        assertEquals(Arrays.asList(3003, 1), ((Map<?, ?>) lastCall().arguments).get("message"));
        // Answering that call as Dart would runs the success callback with "mirrored".
        lastCall().success("mirrored");
        assertEquals(Arrays.asList("mirrored"), answers);

        // clearUpime sends two calls, a "dealTool" exit with save true and then "clear", so the
        // exit is second from last.
        module.clearUpime(null);
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        DartSide.Call exit = calls.get(calls.size() - 2);
        assertEquals("dealTool", exit.method);
        assertEquals("exit", ((Map<?, ?>) exit.arguments).get("name"));
        assertEquals(true, ((Map<?, ?>) exit.arguments).get("save"));
        assertEquals("clear", lastCall().method);
    }

    @Test
    public void requestWithoutAnswerTimesOutOnce() {
        dart.call("upimeMethod", "ready", null);
        // A one-element array so the anonymous class can count into it.
        int[] timeouts = {0};
        // The 3000 ms limit is measured on the main looper, which the test advances by hand.
        new RecordRequest().send(new TimeoutRequestResult(3000) {
            @Override
            public void onTimeout() {
                timeouts[0]++;
            }
        });
        // 2999 ms is just short of the limit; 2 more ms take it to 3001 and the timeout fires
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, timeouts[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertEquals(1, timeouts[0]);
        lastCall().success(null); // a late answer starts no second timeout
        // Another 5000 ms passes and the count stays at one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, timeouts[0]);
    }
}
