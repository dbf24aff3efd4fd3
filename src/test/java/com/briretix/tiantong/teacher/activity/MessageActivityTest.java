/*
 * Drives the message screen under Robolectric against an in-process test API server. Each test
 * seeds messages for a fresh logged-in account, opens the activity, waits for the asynchronous
 * load, then asserts on list rows, the unread counter and dialogs. Replies arrive off the main
 * thread and the refresh layout animates, so every wait goes through settle, which advances the
 * main looper's clock and polls. tearDown calls drain so that refreshes still pending are run
 * before the next test's login. Server-side unread counts are checked alongside the screen to
 * confirm that clicks reached the backend.
 */
package com.briretix.tiantong.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.stub.TeacherApiServer;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.view.DeleteMessageDialog;
import com.briretix.tiantong.teacher.view.MessageTypeSelectDialog;
import com.briretix.tiantong.teacher.view.SuperviseMessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * Shared server: tests seed messages into it by account and read unread counts back by teacher
     * id.
     */
    private TeacherApiServer server;
    private String account;
    private Intent mainIntent;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("孙老师");
        server = TestApi.server();
        // MainActivity intent produced by login; only the first test launches MainActivity through
        // it, while the others build MessageActivity without any intent.
        mainIntent = TestApi.logIn(account);
    }

    /** Like TestApi.waitFor, but lets the main looper's clock run (the refresh layout animates). */
    static void settle(BooleanSupplier condition) {
        // Allows at most 30 s of wall time; each pass advances the looper's virtual clock by 100
        // ms, so delayed posts and animations keep progressing while background replies are
        // awaited.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // A short real sleep gives background threads time to post their results to the main
            // looper before the next check.
            sleep(20);
        }
        fail("condition not reached in 30 s");
    }

    /**
     * Lets the lists' delayed auto refresh fire and answer, so that none goes out with the next test's (empty)
     * login and draws a 502.
     */
    static void drain() {
        // Advances only the virtual clock by 5 s, running whatever falls due in that window; it
        // does not wait on background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that settle needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included.
        drain();
    }

    private MessageActivity open() {
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    private static RecyclerView received(MessageActivity activity) {
        return activity.findViewById(R.id.rvAllMessage);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no bound holder yet, which is why
        // loadMore scrolls and settles before it reads row 11.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first dialog of the type that is still showing, so a dismissed instance of
        // the same class is skipped; returns null when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return (T) d;
        return null;
    }

    private String teacherId() {
        // unreadOf is queried by this stored id, while deliveries are keyed by account.
        return ShareUtil.getInstance(RuntimeEnvironment.getApplication()).getTeacherId();
    }

    @Test
    public void unreadRowOfTheMyTabOpensTheReceivedMessagesAndReadingLowersTheCount() {
        // Three messages, all unread, so the counter starts at three.
        server.deliverMessages(account, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        main.findViewById(R.id.my).performClick();
        // Runs the tab switch's posted work so the my tab's views exist before ll_unread is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_unread).performClick();
        // The click only records the start request; that intent is then used to build
        // MessageActivity, so its extras reach the activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        settle(() -> received(messages).getAdapter().getItemCount() == 3);
        TextView count = messages.findViewById(R.id.tv_unread_count);
        settle(() -> "3条未读".equals(count.getText().toString()));
        // Rows are newest first: with three messages, row 0 carries week 3.
        View first = row(received(messages), 0);
        assertEquals("教务处", text(first, R.id.tv_sender));
        assertEquals("请按时提交第3周教学周报", text(first, R.id.tv_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_unread).getVisibility());

        // reading it marks it read and lowers the count, once
        first.findViewById(R.id.ll_content).performClick();
        settle(() -> "2条未读".equals(count.getText().toString()));
        assertEquals(2, server.unreadOf(teacherId()));
        assertEquals(View.GONE, row(received(messages), 0).findViewById(R.id.v_unread).getVisibility());
        // Clicking the now-read row again must not lower the count a second time; 500 ms of looper
        // time allows for any reply before the unchanged count is checked.
        row(received(messages), 0).findViewById(R.id.ll_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2条未读", count.getText().toString());

        // back on the my tab, the count is asked again
        shadowOf(main).receiveResult(next, Activity.RESULT_CANCELED, null);
        TextView unread = main.findViewById(R.id.tv_unread);
        settle(() -> "2".equals(unread.getText().toString()));
    }

    @Test
    public void loadMoreFetchesTheNextPage() {
        server.deliverMessages(account, 12);
        MessageActivity activity = open();
        RecyclerView list = received(activity);
        // The first page holds 10 of the 12 messages; the remaining 2 arrive only through load
        // more.
        settle(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout swipe = activity.findViewById(R.id.swipeAllMessage);
        // Load more is requested only after the initial refresh has returned to the None state.
        settle(() -> swipe.getState() == RefreshState.None);
        swipe.autoLoadMore();
        settle(() -> list.getAdapter().getItemCount() == 12);
        // Row 11 is off screen until it is scrolled to, and unbound positions have no view holder.
        list.scrollToPosition(11);
        settle(() -> list.findViewHolderForAdapterPosition(11) != null);
        // Newest first: with 12 messages, position 11 is the oldest, week 1.
        assertEquals("请按时提交第1周教学周报", text(row(list, 11), R.id.tv_content));
    }

    @Test
    public void typeFilterAndSupervisionDetail() {
        server.deliverMessages(account, 2);
        server.deliverSupervise(account, "三年级1班", 85, "课堂秩序良好", "周一", "吴二");
        MessageActivity activity = open();
        RecyclerView list = received(activity);
        // Two ordinary messages plus one supervision message give three rows when unfiltered.
        settle(() -> list.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.llAllMessage).performClick();
        MessageTypeSelectDialog types = shown(MessageTypeSelectDialog.class);
        // Choosing the supervision type reloads the list with only that type, leaving one row, and
        // the header label follows the choice.
        types.findViewById(R.id.tvSuperviseWork).performClick();
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("查房督导", text(activity.findViewById(R.id.llAllMessage), R.id.tvAllMessage));
        assertEquals("督导组", text(row(list, 0), R.id.tv_sender));

        row(list, 0).findViewById(R.id.ll_content).performClick();
        settle(() -> shown(SuperviseMessageDialog.class) != null);
        SuperviseMessageDialog detail = shown(SuperviseMessageDialog.class);
        // Dialog fields are read through the window's decor view, which holds the dialog's
        // content.
        assertEquals("三年级1班", text(detail.getWindow().getDecorView(), R.id.tvClass));
        assertEquals("85", text(detail.getWindow().getDecorView(), R.id.tvScore));
        // The student names passed to deliverSupervise are shown after their count: two names give
        // the 2人 prefix followed by the names joined with a comma.
        assertEquals("2人：周一,吴二", text(detail.getWindow().getDecorView(), R.id.tvBadStudent));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.llAllMessage).performClick();
        shown(MessageTypeSelectDialog.class).findViewById(R.id.tvRemind).performClick();
        // The remind type keeps the two ordinary messages and drops the supervision message.
        settle(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("教务处", text(row(list, 1), R.id.tv_sender));
    }

    @Test
    public void deletingAnUnreadMessageRemovesItAndLowersTheCount() {
        server.deliverMessages(account, 2);
        MessageActivity activity = open();
        RecyclerView list = received(activity);
        TextView count = activity.findViewById(R.id.tv_unread_count);
        // Both conditions are checked together so that the delete starts from a fully loaded
        // screen.
        settle(() -> list.getAdapter().getItemCount() == 2 && "2条未读".equals(count.getText().toString()));

        row(list, 1).findViewById(R.id.iv_menu).performClick();
        DeleteMessageDialog confirm = shown(DeleteMessageDialog.class);
        // Cancelling first shows that the dialog closes without deleting; the second menu click
        // opens a new dialog, which shown finds because it skips dismissed ones.
        confirm.findViewById(R.id.tvCancel).performClick();
        assertNull(shown(DeleteMessageDialog.class));
        row(list, 1).findViewById(R.id.iv_menu).performClick();
        shown(DeleteMessageDialog.class).findViewById(R.id.tvSure).performClick();
        settle(() -> list.getAdapter().getItemCount() == 1);
        // In newest-first order row 1 was week 1, so after deleting it week 2 is left at row 0.
        assertEquals("请按时提交第2周教学周报", text(row(list, 0), R.id.tv_content));
        settle(() -> "1条未读".equals(count.getText().toString()));
        assertEquals(1, server.unreadOf(teacherId()));
    }

    @Test
    public void noMessagesShowsTheEmptyState() {
        MessageActivity activity = open();
        View state = activity.findViewById(R.id.state);
        // With nothing delivered to the new account, the state view appears while both the list
        // and the counter stay hidden.
        settle(() -> state.getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(state, R.id.tv_default_dsc));
        assertEquals(View.GONE, received(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_unread_count).getVisibility());
    }
}
