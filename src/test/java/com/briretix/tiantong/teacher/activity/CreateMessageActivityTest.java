/*
 * Tests CreateMessageActivity against the TeacherApiServer. setUp makes an account, adds a class
 * with two students and logs in, and the choose helper picks recipients on
 * ShareHomeworkAndMessageActivity and feeds its result back by hand. Sending is checked through
 * the unread counts the server keeps per student and through MessageActivity's sent list. The
 * local checks for no recipient and no text are checked through toasts.
 */
package com.briretix.tiantong.teacher.activity;

import static com.briretix.tiantong.teacher.activity.MessageActivityTest.drain;
import static com.briretix.tiantong.teacher.activity.MessageActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.stub.TeacherApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateMessageActivityTest {
    private TeacherApiServer server;
    private String account;
    /**
     * Student ids in the order the names were given: 张三 first, 李四 second.
     */
    private String[] students;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("钱老师");
        server = TestApi.server();
        students = server.addClass(account, "三年级2班", "张三", "李四");
        TestApi.logIn(account);
    }

    @After
    public void tearDown() {
        drain();
    }

    /**
     * Idling after the click runs what the click posted to the main looper, so toasts and results
     * are in place for the next assert.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses students on ShareHomeworkAndMessageActivity (whole class, then single rows tapped) and hands the answer back. */
    private static void choose(CreateMessageActivity create, int... untick) {
        click(create.findViewById(R.id.tv_add));
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(ShareHomeworkAndMessageActivity.class.getName(), pick.getComponent().getClassName());
        ShareHomeworkAndMessageActivity share = Robolectric.buildActivity(ShareHomeworkAndMessageActivity.class, pick).setup().get();
        ExpandableListView classes = share.findViewById(R.id.elv_class);
        // The class list fills from a request, so wait for its single group.
        settle(() -> classes.getCount() == 1);
        classes.getChildAt(0).findViewById(R.id.check).performClick();
        // Expanding and idling creates the child rows; row 0 is the group itself, so student n
        // sits at position 1 + n.
        classes.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // With the whole class ticked, tapping a row unticks that student: choose(create, 0)
        // leaves only 李四.
        for (int child : untick) classes.getChildAt(1 + child).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(share.findViewById(R.id.tv_sure));
        assertTrue(share.isFinishing());
        assertEquals(100, shadowOf(share).getResultCode());
        // Robolectric does not route results between activities, so the picker's code 100 and its
        // Intent are handed to the create screen here.
        shadowOf(create).receiveResult(pick, 100, shadowOf(share).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newMessageToTwoStudentsShowsInTheSentList() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        click(messages.findViewById(R.id.tv_create));
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(CreateMessageActivity.class.getName(), next.getComponent().getClassName());
        CreateMessageActivity create = Robolectric.buildActivity(CreateMessageActivity.class, next).setup().get();
        assertEquals("新建消息", ((TextView) create.findViewById(R.id.title)).getText().toString());

        choose(create);
        RecyclerView names = create.findViewById(R.id.rv_student);
        assertEquals(2, names.getAdapter().getItemCount());
        ((EditText) create.findViewById(R.id.et_message)).setText("明天带画笔");
        // The counter shows the text length over the limit of 200: 明天带画笔 is 5 characters.
        assertEquals("5/200", ((TextView) create.findViewById(R.id.tv_num)).getText().toString());
        click(create.findViewById(R.id.tv_commit));
        // Sending is a request; the activity finishes only after the server has accepted it.
        settle(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.unreadOf(students[0]));
        assertEquals(1, server.unreadOf(students[1]));

        click(messages.findViewById(R.id.rb_sent));
        RecyclerView sent = messages.findViewById(R.id.rvSentMessage);
        // Wait until the list holds the one sent message and its row has been laid out, so the
        // view holder can be read.
        settle(() -> sent.getAdapter().getItemCount() == 1 && sent.findViewHolderForAdapterPosition(0) != null);
        View row = sent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张三,李四", ((TextView) row.findViewById(R.id.tv_receiver)).getText().toString());
        assertEquals("明天带画笔", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void noStudentOrNoTextSendsNothingAndARemovedStudentGetsNothing() {
        CreateMessageActivity create = Robolectric.buildActivity(CreateMessageActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_message)).setText("下午开家长会");
        click(create.findViewById(R.id.tv_commit));
        assertEquals("请选择发送人", ShadowToast.getTextOfLatestToast());

        choose(create, 0);
        RecyclerView names = create.findViewById(R.id.rv_student);
        assertEquals(1, names.getAdapter().getItemCount());
        ((EditText) create.findViewById(R.id.et_message)).setText("");
        click(create.findViewById(R.id.tv_commit));
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());

        // choosing again adds only the new one; the delete icon takes a name off again
        choose(create);
        assertEquals(2, names.getAdapter().getItemCount());
        // A measure and a layout make the list create its rows, so view holders can be looked up
        // by position.
        names.measure(0, 0);
        names.layout(0, 0, 1080, 600);
        // Row 0 is 李四, kept from the first choice, because choosing the whole class again appended
        // only 张三. Deleting row 0 therefore leaves 张三 as the only recipient.
        assertEquals("李四", ((TextView) names.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        click(names.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        assertEquals(1, names.getAdapter().getItemCount());
        ((EditText) create.findViewById(R.id.et_message)).setText("下午开家长会");
        click(create.findViewById(R.id.tv_commit));
        settle(create::isFinishing);
        assertEquals(1, server.unreadOf(students[0]));
        assertEquals(0, server.unreadOf(students[1]));
    }

    @Test
    public void refusedRequestShowsTheFailureAndStays() {
        CreateMessageActivity create = Robolectric.buildActivity(CreateMessageActivity.class).setup().get();
        choose(create);
        ((EditText) create.findViewById(R.id.et_message)).setText("   ");
        click(create.findViewById(R.id.tv_commit));
        settle(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertEquals(0, server.unreadOf(students[0]));
    }
}
