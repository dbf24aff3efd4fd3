/*
 * Drives a ServiceManager with hand-built "control" messages and checks two things: its return
 * value, read as whether the message was taken, and what the DataManager singleton records once
 * registered as a callback. Every test starts from the same roster. The setup logs in as s1,
 * initializes DataManager, registers it and sends code 1005 with one speaker and two listeners.
 * Later messages refer to these login names. The roster must arrive after registration, since the
 * first test shows that an unregistered DataManager ignores messages. Values published on
 * SubjectManager streams are collected by subscriptions that are disposed after each check.
 */
package cn.briretix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.briretix.Globals;
import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.User;

import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Routing of "control" messages to the handlers, and what DataManager keeps of them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    /**
     * A fresh ServiceManager per test instance, so callbacks added in one test are not registered
     * in another.
     */
    private final ServiceManager manager = new ServiceManager();
    /**
     * DataManager is a process-wide singleton whose contents outlive a test; tearDown releases it
     * so tests do not see each other's roster.
     */
    private final DataManager data = DataManager.getInstance();

    /**
     * Wraps the arguments in a list under the "control" method and returns handle's result; tests
     * read true as the message having been taken.
     */
    private boolean control(Object... message) {
        return manager.handle("control", new ArrayList<>(Arrays.asList(message)));
    }

    @Before
    public void setUp() {
        // loginName=s1 is what makes s1 (Ann) the user that getMe returns.
        Globals.INSTANCE.setQuery("meetingId=m1&userType=listener&loginName=s1");
        data.init(RuntimeEnvironment.getApplication());
        manager.addCallback(data);
        // Each user entry starts with login name, display name and role; "speaker" and "listener"
        // are what getSpeaker and getListeners return in the second test.
        control(1005, Arrays.asList("t1", "Teacher", "speaker", "", null), Arrays.asList("s1", "Ann", "listener", "", null),
                Arrays.asList("s2", "Bob", "listener", "", null));
    }

    @After
    public void tearDown() {
        data.release();
    }

    @Test
    public void routesByMethodAndCodeAndSurvivesBadMessages() {
        // Code 1016 is only understood under "control", so the same payload under another method
        // is refused.
        assertFalse(manager.handle("dealtool", new ArrayList<>(Arrays.asList(1016, 12))));
        assertFalse(control(4242, 1));
        // A null message list is refused rather than thrown on, and it leaves the chat state
        // untouched.
        assertFalse(manager.handle("control", null));
        assertFalse(data.isForbiddenSendMessage());

        List<Boolean> forbidden = new ArrayList<>();
        // Collects every value published on the send-forbidden stream, so the order of changes is
        // checked and not just the final state.
        Disposable d = SubjectManager.getInstance().subjectMsgSendForbidden().subscribe(forbidden::add);
        assertTrue(control(1016, 12));
        assertTrue(data.isForbiddenSendMessage());
        control(1016, 11);
        assertFalse(data.isForbiddenSendMessage());
        // No value is published for this code, so the list below holds exactly the two changes
        // made by 12 and 11.
        control(1016, 5); // neither chat nor no chat
        assertEquals(Arrays.asList(true, false), forbidden);
        // Disposed so that later steps do not keep appending to a local list.
        d.dispose();

        List<Integer> delays = new ArrayList<>();
        d = SubjectManager.getInstance().subjectClassDelay().subscribe(delays::add);
        control(13, 20);
        assertTrue(control(13, "twenty")); // taken, but not parsed: nothing published, nothing thrown
        assertEquals(Arrays.asList(20), delays);
        d.dispose();

        // After removal DataManager gets no messages, so the current user stays s1 although the
        // 1001 names someone else.
        manager.removeCallback(data);
        control(1001, "nobody");
        assertEquals("s1", data.getMe().getLoginName());
    }

    @Test
    public void membersStatusGroupsAndScores() {
        User me = data.getMe();
        assertEquals("Ann", me.getName());
        assertTrue(me.isListener());
        assertEquals("Teacher", data.getSpeaker().getName());
        assertEquals(2, data.getListeners().size());

        // Each entry is login name, online flag and a status value; s1 with 5 comes out online
        // with microphone and camera open, and s2 with 0 comes out offline.
        control(1006, Arrays.asList("s1", 1, 5), Arrays.asList("s2", 0, 0));
        assertTrue(me.isOnline() && me.isMicroOpened() && me.isCameraOpened());
        assertFalse(data.getUserByLoginName("s2").isOnline());
        // enable / disable bits: only mine are taken
        control(2021, "s1", 4);
        control(2021, "s2", 1);
        // 1006 gave s1 the status 5, and disabling 4 leaves 1; the disable sent for s2 does not
        // touch my status.
        assertEquals(1, me.getStatus());
        control(2020, "s1", 256);
        assertTrue(me.isMessageEnable());

        control(3003, 1);
        assertTrue(me.isMirror());

        // The leading 1 turns group split on; each group is id, name and member login names, which
        // is how s1 gets groupId g1.
        control(1007, 1, Arrays.asList("g1", "Red", Arrays.asList("s1")), Arrays.asList("g2", "Blue", Arrays.asList("s2")));
        assertTrue(data.getGroupSetting().isSplit());
        assertEquals("g1", me.groupId);
        assertEquals("Blue", data.getGroupSetting().findGroupById("g2").getGroupName());
        assertNull(data.getGroupSetting().findGroupById("g3"));

        // Entries name either a user or a group: after 1007, g2's only member is s2, so the 3
        // given to g2 becomes s2's score.
        control(1008, 0, Arrays.asList("s1", 2, 1), Arrays.asList("g2", 3, 0));
        assertEquals(2, me.score);
        assertEquals(3, data.getUserByLoginName("s2").score);

        control(1009, "q1", 1, "A");
        assertTrue(data.getQuiz().isStarting());
        // The answer message ends the quiz that 1009 started.
        control(1011, Arrays.asList("A", 2));
        assertFalse(data.getQuiz().isStarting());
    }
}
