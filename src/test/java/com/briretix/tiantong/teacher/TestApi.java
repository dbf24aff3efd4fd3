package com.briretix.tiantong.teacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.briretix.tiantong.teacher.activity.LoginActivity;
import com.briretix.tiantong.teacher.stub.TeacherApiServer;
import com.briretix.tiantong.teacher.utils.ShareUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.function.BooleanSupplier;

/** The teacher API stand-in (one per test JVM: UrlSet fixes its host once) and helpers for the tests. */
public final class TestApi {
    /**
     * Started once and shared by every test in the JVM.
     */
    private static TeacherApiServer server;
    /**
     * The counter plus nanoTime keeps account names unique across tests that share the one server,
     * e.g. "t3" followed by the nanoTime digits.
     */
    private static int accounts;

    public static synchronized TeacherApiServer server() throws Exception {
        if (server == null) {
            server = TeacherApiServer.start();
            // Set only on the first start. Because the host is fixed once, the same server has to
            // serve every later test.
            System.setProperty("tiantong.api.host", server.baseUrl());
            System.setProperty("tiantong.oss.endpoint", server.storage().endpoint());
        }
        // the app's requests (RxJava io) run on the test's thread as the main looper runs them: none is left in
        // flight when a test ends, to go out later with the next test's (empty) login and draw a 502
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // ShareUtil keeps the prefs of the first Application it saw; each test has a new one
        Field f = ShareUtil.class.getDeclaredField("shareUtil");
        // Clearing the static field makes the next getInstance build a ShareUtil from the current
        // test's Application.
        f.setAccessible(true);
        f.set(null, null);
        return server;
    }

    /** A fresh account on the stand-in; returns its name (password "pw-" + name). */
    public static String newAccount(String nick) throws Exception {
        String account = "t" + (++accounts) + System.nanoTime();
        // The password rule "pw-" + name is the one logIn types.
        server().addTeacher(account, "pw-" + account, nick, account + "@school.example", "");
        return account;
    }

    /** Logs in through the launcher as the user does; returns the Intent it starts MainActivity with. */
    public static Intent logIn(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreePrivacy(login);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw-" + account);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the Intent, so a later call returns the following one.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps "agree" on the privacy dialog the launcher shows on the first start (if it shows). */
    public static void agreePrivacy(FragmentActivity launcher) {
        DialogFragment privacy = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("privacy");
        // Nothing happens when the fragment is absent or its dialog is not showing, so this can be
        // called on every start.
        if (privacy != null && privacy.getDialog() != null && privacy.getDialog().isShowing()) {
            privacy.requireView().findViewById(R.id.agree).performClick();
            // Runs the work the click posted, so the dialog has been handled before the caller
            // goes on.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The STS keys the teacher API hands the logged-in teacher (what the page passes to nativeInitData). */
    public static String stsKeys() throws Exception {
        URLConnection c = new URL(server().baseUrl() + "/stsOssFile/getPriSts?fileType=4").openConnection();
        // The token is the one the login stored, so this works only after logIn.
        c.setRequestProperty("X-Access-Token", ShareUtil.getInstance(RuntimeEnvironment.getApplication()).getToken());
        // Returns the "data" object re-serialized. The JSONObject calls throw if the body is not
        // JSON or has no "data".
        return new JSONObject(new String(read(c.getInputStream()), "UTF-8")).getJSONObject("data").toString();
    }

    /** The bytes at a URL, loaded as a page would load it. */
    public static byte[] fetch(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when a read fails.
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) bos.write(buf, 0, len);
            return bos.toByteArray();
        }
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 30 s. The looper is idled before each check, so work posted from OkHttp's
        // callbacks runs, and a condition that already holds returns after one idle.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The pause leaves OkHttp's threads time to deliver their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 30 s");
    }

    /** Calls a method of the JS bridge "android" of the WebView as the page does. */
    public static void callBridge(WebView web, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // getMethods lists public methods only, inherited ones included. The first method with
        // this name and @JavascriptInterface wins, overloads are not told apart, and args must fit
        // its parameters or invoke throws.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                // Needed when the bridge's class is not public: reflection refuses to call even a
                // public method there otherwise.
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        fail("no bridge method " + method);
    }
}
