/*
 * Logs a fresh teacher account in through TestApi and checks the login screen and what ShareUtil
 * holds afterwards. setUp creates a new account for each test, so no test depends on a login
 * stored by another.
 */
package com.briretix.tiantong.teacher.activity;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.briretix.tiantong.teacher.MyApplication;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private String account;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("王老师");
    }

    @Test
    public void launcherLogsInKeepsTheLoginAndOpensMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first activity resolving the launcher intent for this package must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), launchers.get(0).activityInfo.name);

        Intent next = TestApi.logIn(account);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ShareUtil prefs = ShareUtil.getInstance(MyApplication.getContextObject());
        // A successful login leaves a 32-character token, a non-empty stored password and the
        // profile fields in the preferences.
        assertEquals(32, prefs.getToken().length());
        assertFalse(prefs.getPassword().isEmpty());
        // The password as given, "pw-" plus the account, must appear nowhere in the raw
        // preferences, so what getPassword returns is a transformed value.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("briretix_tiantong_teacher", 0).getAll().toString().contains("pw-" + account));
        assertEquals(account, prefs.getAccountName());
        assertEquals("王老师", prefs.getNick());
        assertEquals(account + "@school.example", prefs.getMail());
        assertFalse(prefs.getTeacherId().isEmpty());
    }

    @Test
    public void savedLoginGoesStraightToMain() {
        TestApi.logIn(account);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a login already stored, a new login screen finishes at once and starts
        // MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsAMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields start empty, so this click gives the empty-field toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password toast comes only after the request returns, so the test polls for it
        // with waitFor instead of asserting at once.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a failed login the screen stays, starts nothing and leaves the stored token empty.
        assertEquals("", ShareUtil.getInstance(login).getToken());
    }
}
