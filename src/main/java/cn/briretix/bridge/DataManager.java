/*
 * Keeps one device's view of a live class and turns server callbacks into published updates.
 * ServiceManager calls the ServiceCallback methods; each one updates the users map, the grouping,
 * the quiz or the chat list, then pushes the result through SubjectManager, often as copies. init
 * must run before a class so that me exists. release wipes the class state but keeps the patrol
 * interval. Users are keyed by login name and obtain creates them on first mention, so callbacks
 * may name a user before that user's details arrive.
 */
package cn.briretix.bridge;

import android.content.Context;

import cn.briretix.Globals;
import cn.briretix.cmd.AVInfo;
import cn.briretix.cmd.MessageInfo;
import cn.briretix.cmd.TimerInfo;
import cn.briretix.data.Group;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.Quiz;
import cn.briretix.data.ScoreInfo;
import cn.briretix.data.User;
import cn.briretix.server.ServiceCallback;
import cn.briretix.server.handler.DynamicStateHandler;
import cn.briretix.server.handler.ServerStateHandler;
import cn.briretix.server.handler.StaticStateHandler;
import cn.briretix.server.req.control.ShiftRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The class as this device knows it: members (me, the speaker, listeners), grouping, quiz, chat,
 * patrol (shift) and chat limit. A ServiceCallback: fed by ServiceManager, it publishes what
 * changed on SubjectManager.
 */
public class DataManager implements ServiceCallback {
    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully built object.
     */
    private static volatile DataManager instance;

    /**
     * Every known member keyed by login name; LinkedHashMap keeps first-seen order, which
     * getUsers, getSpeaker and getListeners follow.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Chat history in arrival order; only copies of it leave this class.
     */
    private final List<MessageInfo> messages = new ArrayList<>();
    private final List<IBugReportListener> bugReportListeners = new ArrayList<>();
    /**
     * The local user; null before init and after release, which is why the callbacks check it
     * before publishing it.
     */
    private User me;
    private GroupSetting groupSetting = GroupSetting.DISMISSED_GROUP_SETTING;
    private Quiz quiz = new Quiz();
    private boolean forbiddenSendMessage;
    private boolean shiftOpen;
    /**
     * Patrol interval in milliseconds, 30 seconds by default; release does not reset it, so it
     * carries into the next class.
     */
    private long shiftInterval = 30000;

    public static DataManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /** Starts a class: me is who the meeting query names. */
    public void init(Context context) {
        // Clearing first means nothing from an earlier class survives, its bug-report listeners
        // included.
        release();
        me = Globals.INSTANCE.toUser();
        // Without a login name, me stays out of the map until onLoginName supplies one.
        if (me.getLoginName() != null) {
            users.put(me.getLoginName(), me);
        }
    }

    public void release() {
        users.clear();
        messages.clear();
        bugReportListeners.clear();
        me = null;
        groupSetting = GroupSetting.DISMISSED_GROUP_SETTING;
        quiz = new Quiz();
        forbiddenSendMessage = false;
        shiftOpen = false;
    }

    public User getMe() {
        return me;
    }

    public User getUserByLoginName(String loginName) {
        return users.get(loginName);
    }

    public List<User> getUsers() {
        // A copy, so callers can keep or change the list without touching the map.
        return new ArrayList<>(users.values());
    }

    public User getSpeaker() {
        // Returns the first speaker in insertion order, or null when no speaker is known.
        for (User user : users.values()) {
            if (user.isSpeaker()) {
                return user;
            }
        }
        return null;
    }

    public List<User> getListeners() {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (user.isListener()) {
                list.add(user);
            }
        }
        return list;
    }

    public boolean isVideoClass() {
        return Globals.INSTANCE.isVideo();
    }

    public GroupSetting getGroupSetting() {
        return groupSetting;
    }

    public void updateGroupSetting(GroupSetting setting) {
        groupSetting = setting;
        // Clearing every groupId first leaves users who are absent from the new groups with null,
        // so a dissolved grouping clears them all.
        for (User user : users.values()) {
            user.groupId = null;
        }
        for (Group group : setting.getGroups()) {
            // Only the User objects listed in the groups receive the group id.
            for (User user : group.getList()) {
                user.groupId = group.getGroupId();
            }
        }
        SubjectManager.getInstance().publishGroupInfo(setting);
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public List<MessageInfo> getMessages() {
        return new ArrayList<>(messages);
    }

    public boolean isForbiddenSendMessage() {
        return forbiddenSendMessage;
    }

    public void setForbiddenSendMessage(boolean forbidden) {
        forbiddenSendMessage = forbidden;
    }

    public boolean isShiftOpen() {
        return shiftOpen;
    }

    public long getShiftInterval() {
        return shiftInterval;
    }

    /** Patrol: the class shows the listeners' cameras in turn, each for the interval. */
    public void startShift() {
        shiftOpen = true;
        // The local flag is set before the request goes out, whatever the send does.
        new ShiftRequest(true, shiftInterval).send();
    }

    public void stopShift() {
        shiftOpen = false;
        new ShiftRequest(false, shiftInterval).send();
    }

    public void updateShiftInterval(int intervalMs) {
        shiftInterval = intervalMs;
        // A new interval is resent only while patrol runs; when patrol is stopped the interval is
        // just stored for the next startShift.
        if (shiftOpen) {
            new ShiftRequest(true, shiftInterval).send();
        }
    }

    public void addBugReportListener(IBugReportListener listener) {
        bugReportListeners.add(listener);
    }

    /** The class asks for this device's logs. */
    public void onBugReport(String reason) {
        // Iterates a copy so a listener may register another listener during the callback without
        // a ConcurrentModificationException.
        for (IBugReportListener listener : new ArrayList<>(bugReportListeners)) {
            listener.onSendBugReport(reason);
        }
    }

    /**
     * Returns the known user or creates one holding only the login name, so a later callback can
     * fill in the rest.
     */
    private User obtain(String loginName) {
        User user = users.get(loginName);
        if (user == null) {
            user = new User();
            user.setLoginName(loginName);
            users.put(loginName, user);
        }
        return user;
    }

    @Override
    public void onLoginName(String loginName) {
        // Same login name as mine: nothing changes and nothing is published.
        if (me != null && Objects.equals(me.getLoginName(), loginName)) {
            return;
        }
        User user = obtain(loginName);
        if (me != null) {
            // The old entry goes so that me is not listed twice. Name and role keep the server's
            // values when present and otherwise fall back to mine, while token and env always come
            // from the old me. Example: old me "a" named "Ann", and the server knows "b" with no
            // name: "b" becomes me, named "Ann", and "a" leaves the map.
            users.remove(me.getLoginName());
            user.setName(user.getName() == null ? me.getName() : user.getName());
            user.setRole(user.getRole() == null ? me.getRole() : user.getRole());
            user.setAccess_token(me.getAccess_token());
            user.setEnv(me.getEnv());
        }
        me = user;
        SubjectManager.getInstance().publishMe(me);
    }

    @Override
    public void onStaticState(List<StaticStateHandler.Status> list) {
        for (StaticStateHandler.Status status : list) {
            User user = obtain(status.loginName);
            user.setName(status.name);
            user.setRole(status.role);
            user.avatar = status.avatar;
            user.groupId = status.groupId;
        }
        // One list publish after the whole batch, then me again, since my own entry may have
        // changed.
        SubjectManager.getInstance().publishUsers(getUsers());
        if (me != null) {
            SubjectManager.getInstance().publishMe(me);
        }
    }

    @Override
    public void onDynamicStatus(List<DynamicStateHandler.Status> list) {
        for (DynamicStateHandler.Status status : list) {
            User user = obtain(status.loginName);
            user.setOnline(status.online);
            user.setStatus(status.status);
            // Each user's status goes out separately, then the whole list once.
            SubjectManager.getInstance().publishUserStatus(user);
        }
        SubjectManager.getInstance().publishUsers(getUsers());
    }

    @Override
    public void onEnableStatusChanged(int status, boolean enable) {
        if (me == null) {
            return;
        }
        // Sets or clears only the given bits. Example: status 5 (AUDIO | VIDEO) with VIDEO
        // disabled gives 5 & ~4 = 1; enabling MESSAGE then gives 1 | 256 = 257.
        me.setStatus(enable ? me.getStatus() | status : me.getStatus() & ~status);
        SubjectManager.getInstance().publishUserStatus(me);
        SubjectManager.getInstance().publishMe(me);
    }

    @Override
    public void onGroup(GroupSetting setting) {
        updateGroupSetting(setting);
    }

    /** Personal scores go to the user, group scores to each member. */
    @Override
    public void onScoreInfo(ScoreInfo info) {
        for (ScoreInfo.ScoreItem item : info.scoreItemList) {
            if (item.isPersonal()) {
                // Personal scores go only to users already known; an unknown login name is skipped
                // rather than created.
                User user = users.get(item.id);
                if (user != null) {
                    user.score += item.score;
                }
            } else {
                // Group scores look up the current grouping, so a group id that is not in it adds
                // nothing.
                Group group = groupSetting.findGroupById(item.id);
                if (group != null) {
                    for (User user : group.getList()) {
                        user.score += item.score;
                    }
                }
            }
        }
        // The info is published even when no item matched.
        SubjectManager.getInstance().publishScoreInfo(info);
        if (me != null) {
            SubjectManager.getInstance().publishMe(me);
        }
    }

    @Override
    public void onQuiz(Quiz.Question question) {
        // A new question resets answers and results; see Quiz.start.
        quiz.start(question);
        SubjectManager.getInstance().publishQuiz(quiz);
    }

    @Override
    public void onSubmitAnswer(Quiz.SubmittedAnswer answer) {
        quiz.addAnswer(answer);
        SubjectManager.getInstance().publishQuiz(quiz);
    }

    @Override
    public void onQuizResult(List<Quiz.QuizResult> list) {
        quiz.finish(list);
        SubjectManager.getInstance().publishQuiz(quiz);
    }

    @Override
    public void onReceiveMessage(MessageInfo info) {
        messages.add(info);
        // Subscribers get a copy of the history, followed by a conversation event.
        SubjectManager.getInstance().publishMessages(getMessages());
        SubjectManager.getInstance().publishConversationEvent();
    }

    @Override
    public void onTimer(TimerInfo info) {
        SubjectManager.getInstance().publishTimerInfo(info);
    }

    @Override
    public void redPacketSet(List<Object> list) {
        SubjectManager.getInstance().publishRedPacketMessage(list);
    }

    @Override
    public void onServerState(ServerStateHandler.Status status) {
        SubjectManager.getInstance().publishRecord(status);
    }

    /** Audio, video and the connection are AVManager's and the screen's (ConnectMessage). */
    @Override
    public void onAVInfo(AVInfo avInfo) {
    }

    @Override
    public boolean onEnableAudio(boolean enable) {
        return false;
    }

    @Override
    public boolean onEnableVideo(boolean enable) {
        return false;
    }

    @Override
    public void onConnectState(int state) {
    }

    @Override
    public void onVideoMark(String uid, boolean isClose) {
    }
}
