/*
 * Each test makes a teacher account, logs in, adds a lesson on the TeacherApiServer and opens
 * CourseDetailsActivity with the lesson as a JSON extra. setUp already checks the page URL, and it
 * checks that finishing the page hands the same JSON text to getData. The tests then rename the
 * lesson through the updateLiveName bridge and sign in through qiaodaoAction and SignInActivity,
 * checking toasts, the server and the labels.
 */
package com.briretix.tiantong.teacher.activity;

import static com.briretix.tiantong.teacher.TestApi.callBridge;
import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The course-details page: the lesson handed to getData, renaming it and the teacher's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {
    private String account;
    private String liveId;
    private CourseDetailsActivity details;
    private WebView web;
    private ShadowWebView shadow;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("郑老师");
        TestApi.logIn(account);
        liveId = TestApi.server().addLesson(account, "分数的加法");
        // classId 7 is only carried along; the sign-in test expects it back as an int extra.
        String json = new JSONObject().put("id", liveId).put("classId", 7).put("liveName", "分数的加法").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("json", json);
        details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        web = details.findViewById(R.id.web_view);
        shadow = shadowOf(web);
        assertEquals("file:///android_asset/dist/index.html#/teacher/coursedetails", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // getData runs inside onPageFinished with no request in between: the extra is passed as it
        // is, quoted as one JavaScript string.
        assertEquals("javascript:getData(" + JSONObject.quote(json) + ")", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void renameReachesTheServerAndARefusedNameShowsNothing() throws Exception {
        callBridge(web, "updateLiveName", "分数的加减法");
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分数的加减法", TestApi.server().lessonNameOf(account, liveId));

        // Clearing the toasts lets a null below mean that the empty name produced no toast at all.
        ShadowToast.reset();
        callBridge(web, "updateLiveName", "");
        // The sleep gives any answer time to arrive on OkHttp's threads. waitFor with a true
        // condition then idles the main looper once, so callbacks posted by then run before the
        // asserts.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("分数的加减法", TestApi.server().lessonNameOf(account, liveId));
    }

    @Test
    public void signInOpensTheLessonsSignInWhichReachesTheServer() throws Exception {
        callBridge(web, "qiaodaoAction");
        // qiaodaoAction starts SignInActivity synchronously, so the Intent is already queued
        // without waiting.
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(liveId, open.getStringExtra("id"));
        assertEquals(7, open.getIntExtra("classId", 0));

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, open).setup().get();
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sign-in time comes from the server, and the label must show that same value after
        // 已签到.
        String time = TestApi.server().signInOf(account, liveId);
        assertEquals("已签到 " + time, ((TextView) signIn.findViewById(R.id.tv_sign_state)).getText().toString());
        assertTrue(time.matches("\\d\\d:\\d\\d"));
    }
}
