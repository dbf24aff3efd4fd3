/*
 * Each test makes a new teacher account, logs in, adds a class with two students on the
 * TeacherApiServer and opens ClassDetailsActivity for that class. Robolectric runs no page
 * scripts, so the tests call onPageFinished themselves to make the activity push the class into
 * getData. They then call bridge methods reflectively and check toasts, server state and started
 * activities.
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
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The class-details page: the class handed to getData, and its bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailsActivityTest {
    /**
     * Filled anew in setUp for every test; studentIds holds the ids addClass returned, in the
     * order the names were given.
     */
    private String account;
    private int classId;
    private String[] studentIds;
    private ClassDetailsActivity details;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("吴老师");
        TestApi.logIn(account);
        studentIds = TestApi.server().addClass(account, "三年级二班", "小明", "小红");
        classId = TestApi.server().classIdOf(account, "三年级二班");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity.class)
                .putExtra("classId", String.valueOf(classId));
        details = Robolectric.buildActivity(ClassDetailsActivity.class, intent).setup().get();
        web = details.findViewById(R.id.web_view);
    }

    @Test
    public void pageGetsTheClassWithThePasswordThatResetGives() throws Exception {
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/dist/index.html#/teacher/detailsclass", shadow.getLastLoadedUrl());
        assertEquals("班级详情", ((TextView) details.findViewById(R.id.title)).getText().toString());
        // Finishing the page by hand is what makes the activity evaluate getData once the class
        // data has arrived.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        waitFor(() -> shadow.getLastEvaluatedJavascript() != null);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js.startsWith("javascript:getData(\""));
        // The argument is a JSON string literal that holds JSON text. Cutting off the prefix and
        // the closing parenthesis leaves "{...}", nextValue unquotes it to {...}, and that text is
        // parsed again into the object.
        JSONObject data = new JSONObject(new JSONTokener(js.substring("javascript:getData(".length(), js.length() - 1)).nextValue().toString());
        assertEquals("三年级二班", data.getString("className"));
        assertEquals("小红", data.getJSONArray("list").getJSONObject(1).getString("studentName"));
        assertEquals("123456", data.getString("password"));

        String studentId = data.getJSONArray("list").getJSONObject(0).getString("studentId");
        // Before any reset the server keeps no password for the student.
        assertNull(TestApi.server().studentPasswordOf(account, studentId));
        callBridge(web, "resetPassword", studentId);
        waitFor(() -> "密码已重置为 123456".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", TestApi.server().studentPasswordOf(account, studentId));

        // A student id the server does not know gets a refusal, shown as a toast instead of the
        // success text.
        callBridge(web, "resetPassword", "999");
        waitFor(() -> "学生不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openStudentDetailsShowsTheStudentsAccount() throws Exception {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String studentId = studentIds[0];
        // The bridge takes one JSON string in which classId and studentId are both quoted strings.
        callBridge(web, "openStudentDetails", "{\"classId\":\"" + classId + "\",\"studentId\":\"" + studentId + "\"}");
        // peek leaves the Intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(StudentDetailsActivity.class.getName(), open.getComponent().getClassName());
        StudentDetailsActivity student = Robolectric.buildActivity(StudentDetailsActivity.class, open).setup().get();
        assertEquals("班级：" + classId + "\n账号：" + studentId + "\n密码：123456",
                ((TextView) student.findViewById(R.id.tv_student_account)).getText().toString());
    }
}
