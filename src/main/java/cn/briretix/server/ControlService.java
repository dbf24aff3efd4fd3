/*
 * Maps each control message code to a handler in its constructor; BaseService.handle then routes
 * each incoming list by its first element. Most codes go to CallbackHandler, which turns the
 * message's positional elements into a value object and passes it to each ServiceCallback. The
 * camera strip codes go to the SDK's HeaderHandler, and the remaining codes to their own handlers.
 * A message whose elements have the wrong type throws inside a handler, and BaseService.handle
 * catches and logs it.
 */
package cn.briretix.server;

import cn.briretix.bridge.DataManager;
import cn.briretix.cmd.AVInfo;
import cn.briretix.cmd.MessageInfo;
import cn.briretix.cmd.TimerInfo;
import cn.briretix.data.Group;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.Quiz;
import cn.briretix.data.ScoreInfo;
import cn.briretix.data.User;
import cn.briretix.server.handler.BaseHandler;
import cn.briretix.server.handler.ClassDelayHandler;
import cn.briretix.server.handler.DynamicStateHandler;
import cn.briretix.server.handler.LimitsHandler;
import cn.briretix.server.handler.MirrorHandler;
import cn.briretix.server.handler.ServerStateHandler;
import cn.briretix.server.handler.StaticStateHandler;

import com.briretix.plasoliveclassandroidsdk.newupime.HeaderHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The "control" messages the whiteboard passes on from the class service ({"message": [code, ...]}).
 * The codes the other parts of the app name are kept (13, 22, 1002, 2020 / 2021, 3003); the others are this
 * SDK's choice (README, "Wire codes").
 */
public class ControlService extends BaseService {
    /**
     * Codes are matched against the int value of a message's first element.
     */
    public static final int CLASS_DELAY = 13;
    public static final int VIDEO_MARK = 22;
    public static final int LOGIN_NAME = 1001;
    public static final int CONNECT_STATE = 1002;
    public static final int AV_INFO = 1003;
    public static final int SERVER_STATE = 1004;
    public static final int STATIC_STATE = 1005;
    public static final int DYNAMIC_STATE = 1006;
    public static final int GROUP = 1007;
    public static final int SCORE = 1008;
    public static final int QUIZ = 1009;
    public static final int QUIZ_ANSWER = 1010;
    public static final int QUIZ_RESULT = 1011;
    public static final int TIMER = 1012;
    public static final int CHAT = 1013;
    public static final int RED_PACKET = 1014;
    public static final int MEDIA_ENABLE = 1015;
    public static final int LIMITS = 1016;
    public static final int BUG_REPORT = 1017;
    public static final int ENABLE = 2020;
    public static final int DISABLE = 2021;
    public static final int MIRROR = 3003;

    public ControlService(ServiceManager manager) {
        super(manager);
        // Each register call puts codes into a HashMap, so registering a code twice keeps the last
        // handler.
        register(new ClassDelayHandler(this), CLASS_DELAY);
        register(new LimitsHandler(), LIMITS);
        register(new MirrorHandler(this), MIRROR);
        register(new ServerStateHandler(this), SERVER_STATE);
        register(new StaticStateHandler(this), STATIC_STATE);
        register(new DynamicStateHandler(this), DYNAMIC_STATE);
        // the camera strip's headers: media count, add, state, remove, place, report self, group type
        register(new HeaderHandler(this), 2004, 2010, 2011, 2012, 2013, 2014, 2015);
        // Sixteen codes share this handler, each with its own switch case.
        register(new CallbackHandler(this), VIDEO_MARK, LOGIN_NAME, CONNECT_STATE, AV_INFO, GROUP, SCORE, QUIZ,
                QUIZ_ANSWER, QUIZ_RESULT, TIMER, CHAT, RED_PACKET, MEDIA_ENABLE, BUG_REPORT, ENABLE, DISABLE);
    }

    /** The messages that only carry a value to the callbacks. */
    private static class CallbackHandler extends BaseHandler {
        CallbackHandler(BaseService service) {
            super(service);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handle(List<Object> msg) {
            super.handle(msg);
            int code = intAt(msg, 0);
            // Read once per message, so every case tells the same set of callbacks.
            List<ServiceCallback> callbacks = service.getCallbacks();
            switch (code) {
                case VIDEO_MARK: // [22, uid, closed]
                    for (ServiceCallback cb : callbacks) cb.onVideoMark(stringAt(msg, 1), boolAt(msg, 2));
                    break;
                case LOGIN_NAME: // [1001, my login name]
                    for (ServiceCallback cb : callbacks) cb.onLoginName(stringAt(msg, 1));
                    break;
                case CONNECT_STATE: // [1002, state]
                    for (ServiceCallback cb : callbacks) cb.onConnectState(intAt(msg, 1));
                    break;
                case AV_INFO: { // [1003, appId, engine type, my id, token, channel]
                    // Built once, and the same object goes to every callback.
                    AVInfo info = new AVInfo(stringAt(msg, 1), intAt(msg, 2), stringAt(msg, 3), stringAt(msg, 4), stringAt(msg, 5));
                    for (ServiceCallback cb : callbacks) cb.onAVInfo(info);
                    break;
                }
                case GROUP: { // [1007, split, [groupId, name, [loginName, ...]], ...]
                    List<Group> groups = new ArrayList<>();
                    // Groups start at index 2, after the split flag: [1007, true, ["g1", "A",
                    // ["u1", "u2"]]] gives one group of two users, with split true.
                    for (int i = 2; i < msg.size(); i++) {
                        List<Object> item = (List<Object>) msg.get(i);
                        Group group = new Group(stringAt(item, 0), stringAt(item, 1));
                        for (Object loginName : (List<Object>) item.get(2)) {
                            // Known users are reused from DataManager. An unknown login name
                            // becomes a new User carrying only that name, so no member is dropped.
                            User user = DataManager.getInstance().getUserByLoginName(String.valueOf(loginName));
                            if (user == null) {
                                user = new User();
                                user.setLoginName(String.valueOf(loginName));
                            }
                            group.getList().add(user);
                        }
                        groups.add(group);
                    }
                    GroupSetting setting = new GroupSetting(boolAt(msg, 1), groups);
                    for (ServiceCallback cb : callbacks) cb.onGroup(setting);
                    break;
                }
                case SCORE: { // [1008, quiz, [id, score, personal], ...]
                    ScoreInfo info = new ScoreInfo(boolAt(msg, 1));
                    // Items also start at index 2: [1008, false, ["u1", 5, true]] yields one
                    // ScoreItem for u1 worth 5, marked personal.
                    for (int i = 2; i < msg.size(); i++) {
                        List<Object> item = (List<Object>) msg.get(i);
                        info.scoreItemList.add(new ScoreInfo.ScoreItem(stringAt(item, 0), intAt(item, 1), boolAt(item, 2)));
                    }
                    for (ServiceCallback cb : callbacks) cb.onScoreInfo(info);
                    break;
                }
                case QUIZ: { // [1009, id, type, right answer]
                    Quiz.Question question = new Quiz.Question(stringAt(msg, 1), intAt(msg, 2), stringAt(msg, 3));
                    for (ServiceCallback cb : callbacks) cb.onQuiz(question);
                    break;
                }
                case QUIZ_ANSWER: { // [1010, loginName, answer]
                    Quiz.SubmittedAnswer answer = new Quiz.SubmittedAnswer(stringAt(msg, 1), stringAt(msg, 2));
                    for (ServiceCallback cb : callbacks) cb.onSubmitAnswer(answer);
                    break;
                }
                case QUIZ_RESULT: { // [1011, [answer, count], ...]
                    List<Quiz.QuizResult> results = new ArrayList<>();
                    // There is no flag here, so results start at index 1.
                    for (int i = 1; i < msg.size(); i++) {
                        List<Object> item = (List<Object>) msg.get(i);
                        results.add(new Quiz.QuizResult(stringAt(item, 0), intAt(item, 1)));
                    }
                    for (ServiceCallback cb : callbacks) cb.onQuizResult(results);
                    break;
                }
                case TIMER: { // [1012, started, seconds]
                    TimerInfo info = new TimerInfo(boolAt(msg, 1), intAt(msg, 2));
                    for (ServiceCallback cb : callbacks) cb.onTimer(info);
                    break;
                }
                case CHAT: { // [1013, sender loginName, text, time]
                    MessageInfo info = new MessageInfo(stringAt(msg, 1), stringAt(msg, 2),
                            msg.size() > 3 ? ((Number) msg.get(3)).longValue() : System.currentTimeMillis());
                    for (ServiceCallback cb : callbacks) cb.onReceiveMessage(info);
                    break;
                }
                case RED_PACKET: // [1014, the red-packet settings...]
                    // A copy, so callbacks do not hold a view backed by the message list.
                    for (ServiceCallback cb : callbacks) cb.redPacketSet(new ArrayList<>(msg.subList(1, msg.size())));
                    break;
                case MEDIA_ENABLE: { // [1015, AUDIO 1 | VIDEO 4, enable]
                    boolean enable = boolAt(msg, 2);
                    // Only a kind equal to User.VIDEO means video; any other value goes to
                    // onEnableAudio.
                    boolean video = intAt(msg, 1) == User.VIDEO;
                    // Each callback hears about audio or video, never both.
                    for (ServiceCallback cb : callbacks) {
                        if (video) cb.onEnableVideo(enable);
                        else cb.onEnableAudio(enable);
                    }
                    break;
                }
                case BUG_REPORT: // [1017, reason]
                    // Goes to DataManager alone; no callback is told.
                    DataManager.getInstance().onBugReport(stringAt(msg, 1));
                    break;
                case ENABLE: // [2020 | 2021, loginName, status bits]: only mine matter here
                case DISABLE: {
                    User me = DataManager.getInstance().getMe();
                    // Objects.equals handles a null login name on either side. Messages for other
                    // users, or any that arrive while getMe returns null, are ignored.
                    if (me != null && Objects.equals(me.getLoginName(), stringAt(msg, 1))) {
                        // The second argument is true for 2020 and false for 2021.
                        for (ServiceCallback cb : callbacks) cb.onEnableStatusChanged(intAt(msg, 2), code == ENABLE);
                    }
                    break;
                }
                // Every code registered for this handler has its own case above.
                default:
                    break;
            }
        }
    }
}
