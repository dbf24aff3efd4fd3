/*
 * Runs MainActivity after a login through TestApi and checks its three web tabs, the back key and
 * the forced password change. Each tab after the first is created only when its button is clicked,
 * so fragment indexes follow click order: 0 is homework, 1 is data centre and 2 is my. Clicks post
 * work to the main looper, so tests idle it before reading fragments or web views. waitFor polls
 * for results that arrive from the server stub.
 */
package com.briretix.tiantong.teacher.activity;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.config.Constants;
import com.briretix.tiantong.teacher.fragment.MyFragment;
import com.briretix.tiantong.teacher.fragment.WebFragment;
import com.briretix.tiantong.teacher.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private String account;
    private Intent mainIntent;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("李老师");
        mainIntent = TestApi.logIn(account);
    }

    private static ShadowWebView web(Fragment fragment) {
        // Returns the Robolectric shadow of the fragment's web_view, which records loaded URLs,
        // evaluated JavaScript and goBack calls.
        return shadowOf((WebView) fragment.getView().findViewById(R.id.web_view));
    }

    @Test
    public void threeTabsHomeworkDataCentreAndMy() throws Exception {
        // Four messages are queued for the account before the activity starts, to appear later as
        // the unread count on the my tab.
        TestApi.server().deliverMessages(account, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Without the changePWD extra, startup asks for camera, audio and both storage
        // permissions, in this order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // Only the homework tab exists at first, and its page is exposed to JavaScript as
        // "android" by the fragment itself.
        assertEquals(1, tabs.size());
        assertEquals(Constants.Weburl.HOMEWORK_LIST, web(tabs.get(0)).getLastLoadedUrl());
        assertTrue(web(tabs.get(0)).getJavascriptInterface("android") instanceof WebFragment);

        main.findViewById(R.id.data_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertEquals(Constants.Weburl.FILE_SYSTEM, web(tabs.get(1)).getLastLoadedUrl());
        // The new tab is added and the homework tab is hidden rather than removed.
        assertTrue(tabs.get(0).isHidden());

        main.findViewById(R.id.my).performClick();
        // idleFor advances the clock by half a second, letting delayed work on the my tab run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MyFragment my = (MyFragment) main.getSupportFragmentManager().getFragments().get(2);
        assertEquals("李老师", ((TextView) my.getView().findViewById(R.id.tv_name)).getText().toString());
        TextView unread = my.getView().findViewById(R.id.tv_unread);
        // The unread badge turns visible only once the message count comes back, so it is polled.
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("4", unread.getText().toString());
        assertTrue(tabs.get(1).isHidden());
    }

    @Test
    public void backKeyAsksThePageThenGoesBackOrCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ShadowWebView web = web(main.getSupportFragmentManager().getFragments().get(0));
        web.setCanGoBack(true);
        // Back first asks the page through JavaScript, and the page's answer decides what happens
        // next.
        main.onBackPressed();
        assertEquals("nativeBack();", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        // The answer "false" leaves the web view where it is.
        assertEquals(0, web.getGoBackInvocations());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        // The answer "true" makes the web view go back once.
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        // The answer "null" with no history left finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyGoesToTheTabOnScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ShadowWebView homework = web(main.getSupportFragmentManager().getFragments().get(0));
        main.findViewById(R.id.data_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView dataCenter = web(main.getSupportFragmentManager().getFragments().get(1));
        main.onBackPressed();
        // Back asks the tab on screen, here the data centre, not the first tab.
        assertEquals("nativeBack();", dataCenter.getLastEvaluatedJavascript());

        main.findViewById(R.id.homework).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        assertEquals("nativeBack();", homework.getLastEvaluatedJavascript());

        main.findViewById(R.id.my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The callbacks are captured to prove that the next back press asks neither web tab.
        Object homeworkAsked = homework.getLastEvaluatedJavascriptCallback();
        Object dataCenterAsked = dataCenter.getLastEvaluatedJavascriptCallback();
        main.onBackPressed();
        // On the my tab, back finishes the activity, and neither web view's last callback changes.
        assertTrue(main.isFinishing());
        assertSame(homeworkAsked, homework.getLastEvaluatedJavascriptCallback());
        assertSame(dataCenterAsked, dataCenter.getLastEvaluatedJavascriptCallback());
    }

    @Test
    public void changePwdExtraOpensPasswordChangeThatUpdatesTheServer() throws Exception {
        // changePWD makes startup skip the permission request and open FModifyPwActivity instead.
        mainIntent.putExtra("changePWD", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertNull(shadowOf(main).getLastRequestedPermission());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FModifyPwActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<FModifyPwActivity> controller = Robolectric.buildActivity(FModifyPwActivity.class, next).setup();
        FModifyPwActivity pw = controller.get();
        EditText oldPw = pw.findViewById(R.id.et_old_password);
        EditText newPw = pw.findViewById(R.id.et_new_password);
        // a failed request: the server's message comes as a toast (ExceptionInterceptor), the screen stays
        oldPw.setText("not-it");
        newPw.setText("new-secret");
        pw.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pw.isFinishing());
        // The server still holds the original password after the failure.
        assertEquals("pw-" + account, TestApi.server().passwordOf(account));

        // The stored value before the change, compared below with the value after it.
        String saved = ShareUtil.getInstance(RuntimeEnvironment.getApplication()).getPassword();
        oldPw.setText("pw-" + account);
        pw.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the server has accepted the change, so the test polls for
        // it.
        waitFor(pw::isFinishing);
        assertEquals("new-secret", TestApi.server().passwordOf(account));
        // the new password is saved as its hash
        String now = ShareUtil.getInstance(RuntimeEnvironment.getApplication()).getPassword();
        // The stored value changes and never holds the new password text.
        assertNotEquals(saved, now);
        assertFalse(now.isEmpty() || now.contains("new-secret"));
    }
}
