/*
 * Checks the two ways a logged-in session on the my tab ends: the explicit logout row, and a 502
 * answer provoked by a stale token. Both must clear the stored password and start LoginActivity as
 * the root of a new task; logout also clears the token.
 */
package com.briretix.tiantong.teacher.fragment;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.activity.LoginActivity;
import com.briretix.tiantong.teacher.activity.MainActivity;
import com.briretix.tiantong.teacher.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private MainActivity main;
    private ShareUtil prefs;

    @Before
    public void setUp() throws Exception {
        Intent mainIntent = TestApi.logIn(TestApi.newAccount("赵老师"));
        main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        prefs = ShareUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    private Intent nextStarted() {
        // Read from the application shadow, which records starts made from any of the app's
        // contexts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        main.findViewById(R.id.my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_logout).performClick();
        // Logout resets both stored credentials to empty strings, not to null.
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getPassword());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exact equality: the login start carries these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void code502ClearsThePasswordAndOpensLogin() {
        // Overwrites the login token so the my tab's first request is answered with code 502.
        prefs.saveToken("expired-token");
        main.findViewById(R.id.my).performClick();
        // Looper time lets the tab's request go out; the reply comes back on another thread, hence
        // the poll below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent[] login = new Intent[1];
        // Stores the polled intent so the assertions use the same one; a start with no component
        // is consumed and polling continues.
        waitFor(() -> (login[0] = nextStarted()) != null && login[0].getComponent() != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login[0].getFlags());
        assertEquals("", prefs.getPassword());
        // the login screen now stays for a new login instead of going straight on
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
        // Building the login screen from the same intent checks that, with the password cleared,
        // it stays open with its login button.
        assertNotNull(again.findViewById(R.id.btn_login));
        assertEquals(false, again.isFinishing());
    }
}
