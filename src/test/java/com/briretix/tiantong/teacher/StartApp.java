/*
 * Runs the Robolectric test Screens through JUnitCore from a plain main method, prints each
 * failure's trace and exits with 0 only when every test passed. The test seeds the shared
 * TeacherApiServer and passes the privacy dialog and the login form. It then builds MainActivity
 * from the Intent the login started and switches to the my tab, dumping the visible view tree
 * depth first after each step.
 */
package com.briretix.tiantong.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretix.tiantong.teacher.activity.LoginActivity;
import com.briretix.tiantong.teacher.activity.MainActivity;
import com.briretix.tiantong.teacher.stub.TeacherApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The app's start under Robolectric with the teacher API stand-in on 127.0.0.1: the launcher (login),
 * a login as teacher01 / 123456, then MainActivity and its "my" tab; prints what each screen shows.
 */
public class StartApp {
    /**
     * Kept in a static field because java.util.logging holds loggers weakly; an unreferenced one
     * could be collected and come back at its default level, losing the level set in main.
     */
    private static final Logger OKHTTP_LOG = Logger.getLogger("okhttp3");

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        OKHTTP_LOG.setLevel(Level.WARNING);
        Result result = new JUnitCore().run(Screens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screens {
        @Test
        public void start() throws Exception {
            TeacherApiServer server = TestApi.server();
            server.addTeacher("teacher01", "123456", "张老师", "teacher01@school.example", "");
            // Two messages, so the unread badge that the my tab waits for has something to show.
            server.deliverMessages("teacher01", 2);
            System.out.println("teacher API stand-in: " + server.baseUrl());

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            System.out.println("== first start: privacy dialog ==");
            // findFragmentByTag returns null, and this line then throws, if the launcher shows no
            // privacy dialog, so the run needs a first start.
            print(login.getSupportFragmentManager().findFragmentByTag("privacy").requireView());
            System.out.println("-> agree");
            TestApi.agreePrivacy(login);
            show("launcher: LoginActivity", login);
            ((EditText) login.findViewById(R.id.et_account)).setText("teacher01");
            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            System.out.println("-> log in as teacher01");
            login.findViewById(R.id.btn_login).performClick();
            // The lambda stores the Intent in a one-element array because getNextStartedActivity
            // removes it from the queue, and a second call would give null.
            Intent[] next = new Intent[1];
            TestApi.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            show("MainActivity (homework tab)", main);
            System.out.println("-> tab 我的");
            main.findViewById(R.id.my).performClick();
            // Advances the main looper's clock by 500 ms so delayed posts from the tab switch run
            // before polling for the badge.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TextView unread = main.findViewById(R.id.tv_unread);
            TestApi.waitFor(() -> unread.getVisibility() == View.VISIBLE);
            show("MainActivity (my tab)", main);
        }

        private static void show(String title, Activity activity) {
            System.out.println("== " + title + " ==");
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // Hidden or gone views are skipped together with all their children.
            if (view.getVisibility() != View.VISIBLE) return;
            String name = idName(view);
            if (view instanceof WebView) {
                System.out.println("  WebView" + name + " -> " + shadowOf((WebView) view).getLastLoadedUrl());
            } else if (view instanceof EditText) {
                System.out.println("  EditText" + name + " [" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + name + ": " + ((TextView) view).getText());
            } else if (view instanceof ImageView && name.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + name);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        /** " #id" for the app's own ids. */
        private static String idName(View view) {
            if (view.getId() == View.NO_ID) return "";
            try {
                // Ids of other packages, such as the framework's, fail this test; a lookup that
                // throws, for example for an id with no resource entry, also gives an empty name.
                boolean own = view.getResources().getResourcePackageName(view.getId()).equals(view.getContext().getPackageName());
                return own ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            } catch (Exception e) {
                return "";
            }
        }
    }
}
