/*
 * Runs the live-class screen under Robolectric from a plain main method and prints what it shows.
 * main hands the nested Screen test to JUnitCore. Screen starts the activity with the extras a
 * host app sends and finds the Dart side of the cached Flutter engine. It then drives the screen
 * with "ready" and a series of "control" messages. After each step it walks the view tree and
 * prints visible text, camera tiles and the app's own view ids, so the output is read rather than
 * asserted on.
 */
package com.briretix.plasoliveclassandroidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.briretix.bridge.FlutterModule;
import cn.renrador.pen.service.RobotRemotePenService;

import com.briretix.plasoliveclassandroidsdk.newupime.FlutterUpimeActivity;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView1609;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartSide;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live-class screen started as a host app starts it (an Intent with the meeting query, token,
 * user name, invite code and features) on a tablet under Robolectric; the whiteboard (Dart) side is
 * played through the Flutter stand-in: ready, the class members, the teacher's AV, two camera users
 * and the members panel. Prints what the screen shows after each step.
 */
public class StartLiveClass {

    /**
     * Prints the trace of each failure, then exits with 0 only when every test passed.
     */
    public static void main(String[] args) {
        // Both properties are set before JUnitCore starts, so Robolectric and the code under test
        // see them. This one makes Robolectric instrument the Android jars itself.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Log uploads are pointed at a port on the local machine.
        System.setProperty("log4j.upload.url", "http://127.0.0.1:9/uploadLog");
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers give a 1280 by 800 dp landscape xlarge screen, so the tablet layout is
     * inflated.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public static class Screen {
        /**
         * Set only once the activity has started, because it is looked up from the engine cache
         * after that.
         */
        private DartSide dart;

        @Test
        public void start() {
            // the pen plugin the engine registers binds its service when the screen attaches it
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), RobotRemotePenService.class),
                    Robolectric.setupService(RobotRemotePenService.class).onBind(null));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterUpimeActivity.class)
                    .putExtra(FlutterUpimeActivity.EXTRA_QUERY, "appId=a1&meetingId=m1&loginName=t1&userType=speaker&mediaType=video")
                    .putExtra(FlutterUpimeActivity.EXTRA_TOKEN, "token-1")
                    .putExtra(FlutterUpimeActivity.EXTRA_USER_NAME, "张老师")
                    .putExtra(FlutterUpimeActivity.EXTRA_INVITE_CODE, "735913")
                    .putExtra(FlutterUpimeActivity.EXTRA_FEATURES, 8);
            // setup() takes the activity through create, start, resume and visible before the
            // engine is looked up.
            FlutterUpimeActivity activity = Robolectric.buildActivity(FlutterUpimeActivity.class, intent).setup().get();
            // Runs the work that starting posted to the main looper before the engine lookup
            // below.
            idle();
            dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
            show("FlutterUpimeActivity started", activity);

            System.out.println("-> whiteboard: ready");
            dart.call("upimeMethod", "ready", null);
            List<DartSide.Call> calls = dart.calls("upimeMethod");
            // The newest call is the reply native sent to the whiteboard after ready.
            System.out.println("  native -> whiteboard: " + calls.get(calls.size() - 1));

            System.out.println("-> whiteboard: members, the teacher's AV, camera users, camera area shown");
            control(1005, list("t1", "张老师", "speaker", "", ""), list("s1", "李同学", "listener", "", ""), list("s2", "王同学", "listener", "", ""));
            control(1006, list("t1", 1, 5), list("s1", 1, 5), list("s2", 0, 0));
            control(1003, "a1", 2, "10", "rtc-token", "m1");
            control(2014, "t1", "张老师", "speaker");
            control(2010, list(list("t1", "张老师", "speaker", 0, 10, null, 5, 0, null, 0, false, true, ""),
                    list("s1", "李同学", "listener", 2, 11, null, 5, 0, null, 0, false, false, "")));
            // 37 with 60 shows the camera area; 0 would hide it.
            control(37, 60);
            show("camera strip", activity.findViewById(R.id.cl_camera));

            System.out.println("-> whiteboard: exec event 5 (members)");
            // 3000 with 5 opens the members panel.
            control(3000, 5);
            show("members panel", activity.findViewById(R.id.cl_function_container));
        }

        /**
         * Copies into an ArrayList because Arrays.asList returns a fixed-size list.
         */
        private static List<Object> list(Object... items) {
            return new ArrayList<>(Arrays.asList(items));
        }

        /**
         * Sends the items as the "message" list of a "control" call. It then drains the main
         * looper so the screen has reacted before the next step or print.
         */
        private void control(Object... message) {
            Map<String, Object> args = new HashMap<>();
            args.put("message", list(message));
            dart.call("upimeMethod", "control", args);
            idle();
        }

        private static void idle() {
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void show(String title, FlutterUpimeActivity activity) {
            show(title, activity.getWindow().getDecorView());
        }

        /**
         * Prints a heading, then the tree under root, two spaces deeper than the heading.
         */
        private static void show(String title, View root) {
            System.out.println("== " + title + " ==");
            print(root, "  ");
        }

        private static void print(View view, String indent) {
            // The return comes before the loop over children, so an invisible view hides its whole
            // subtree from the printout.
            if (view.getVisibility() != View.VISIBLE) return;
            String name = idName(view);
            // A camera tile prints its user's login name and role. Its children are still walked
            // below.
            if (view instanceof CameraVideoView1609) {
                CameraVideoView1609 tile = (CameraVideoView1609) view;
                System.out.println(indent + "camera tile: " + tile.mUser1609.getLoginName() + " (" + tile.mUser1609.mRole + ")");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + name + ": " + ((TextView) view).getText());
            } else if (name.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + name);
            }
            // Each level down adds two spaces of indent.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }

        private static String idName(View view) {
            // A view with no id adds nothing after its class name.
            if (view.getId() == View.NO_ID) return "";
            try {
                // Ids from other packages, such as the platform's, give "". An app id whose entry
                // is cl_camera gives " #cl_camera".
                boolean own = view.getResources().getResourcePackageName(view.getId()).equals(view.getContext().getPackageName());
                return own ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            } catch (Exception e) {
                return "";
            }
        }
    }
}
