/*
 * Acts as a process-wide event hub, with one PublishSubject per kind of class event, all created
 * in the private constructor of a lazily built singleton. Producers push events through the
 * publish methods; several of these are package-private, so only classes in this package can call
 * them. Consumers subscribe through the matching subject methods. PublishSubject keeps no history,
 * so a subscriber only receives events emitted after it subscribed, and no subject here is ever
 * completed. HelperObserver gives subscribers an empty Observer to override selectively.
 */
package cn.briretix.bridge;

import cn.briretix.cmd.MessageInfo;
import cn.briretix.cmd.TimerInfo;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.Quiz;
import cn.briretix.data.ScoreInfo;
import cn.briretix.data.StateTip;
import cn.briretix.data.User;
import cn.briretix.server.handler.ServerStateHandler;

import com.briretix.plasoliveclassandroidsdk.newupime.HeaderLocInfo;
import com.briretix.plasoliveclassandroidsdk.newupime.User1609;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.List;

public class SubjectManager {
    /**
     * Each subject is assigned once in the constructor and never replaced, so the references
     * handed out stay valid for the life of the singleton.
     */
    private PublishSubject<User> me;
    private PublishSubject<User> medalUser;
    private PublishSubject<List<User>> users;
    private PublishSubject<List<MessageInfo>> messages;
    private PublishSubject<Object> conversations;
    private PublishSubject<ScoreInfo> scoreInfo;
    private PublishSubject<TimerInfo> timerInfo;
    private PublishSubject<User> userStatus;
    private PublishSubject<GroupSetting> groupInfo;
    private PublishSubject<StateTip> tip;
    private PublishSubject<Boolean> msgSendForbidden;
    private PublishSubject<Quiz> quiz;
    private PublishSubject<List<Object>> redPacketMessage;
    private PublishSubject<Boolean> classStatus;
    private PublishSubject<Integer> redpacketScore;
    private PublishSubject<Object> redpacketAllScore;
    private PublishSubject<ServerStateHandler.Status> stateSubject;
    private PublishSubject<Integer> classDelay;
    private PublishSubject<List<Object>> mirrorChange;
    private PublishSubject<List<User1609>> addUsers;
    private PublishSubject<User1609> updateUser;
    private PublishSubject<List<String>> removeUsers;
    private PublishSubject<List<Object>> score;
    private PublishSubject<List<Object>> fixState;
    private PublishSubject<List<Object>> groupColor;
    private PublishSubject<Integer> groupType;
    /**
     * This subject and camZoneChange are fed only by publishLocHeaderInfo.
     */
    private PublishSubject<HeaderLocInfo> locHeaderInfo;
    private PublishSubject<Object> camZoneChange;

    /**
     * Shared payload for conversation events. The item carries no data and only signals that an
     * event happened.
     */
    private Object obj = new Object();

    private static volatile SubjectManager instance;

    private SubjectManager() {
        me = PublishSubject.create();
        medalUser = PublishSubject.create();
        users = PublishSubject.create();
        messages = PublishSubject.create();
        conversations = PublishSubject.create();
        scoreInfo = PublishSubject.create();
        timerInfo = PublishSubject.create();
        userStatus = PublishSubject.create();
        groupInfo = PublishSubject.create();
        tip = PublishSubject.create();
        msgSendForbidden = PublishSubject.create();
        quiz = PublishSubject.create();
        redPacketMessage = PublishSubject.create();
        classStatus = PublishSubject.create();
        redpacketScore = PublishSubject.create();
        redpacketAllScore = PublishSubject.create();
        stateSubject = PublishSubject.create();
        classDelay = PublishSubject.create();
        mirrorChange = PublishSubject.create();
        addUsers = PublishSubject.create();
        updateUser = PublishSubject.create();
        removeUsers = PublishSubject.create();
        score = PublishSubject.create();
        fixState = PublishSubject.create();
        groupColor = PublishSubject.create();
        groupType = PublishSubject.create();
        locHeaderInfo = PublishSubject.create();
        camZoneChange = PublishSubject.create();
    }

    /**
     * Double-checked locking with the volatile field creates the single instance once across
     * threads.
     */
    public static SubjectManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new SubjectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Getters return the subject typed as Observable, so holders of that type can subscribe but
     * not emit.
     */
    public Observable<User> subjectMe() {
        return me;
    }

    public Observable<User> subjectMedalUser() {
        return medalUser;
    }

    public Observable<List<User>> subjectUsers() {
        return users;
    }

    public Observable<User> subjectUserStatus() {
        return userStatus;
    }

    /**
     * Returned as Subject rather than Observable, so callers can also push items into it;
     * subjectMessages does the same.
     */
    public Subject<Object> subjectConversations() {
        return conversations;
    }

    public Observable<ScoreInfo> subjectScoreInfo() {
        return scoreInfo;
    }

    public Observable<TimerInfo> subjectTimerInfo() {
        return timerInfo;
    }

    public Subject<List<MessageInfo>> subjectMessages() {
        return messages;
    }

    public Observable<GroupSetting> subjectGroupInfo() {
        return groupInfo;
    }

    public Observable<StateTip> subjectTip() {
        return tip;
    }

    public Observable<Boolean> subjectMsgSendForbidden() {
        return msgSendForbidden;
    }

    public Observable<Quiz> subjectQuiz() {
        return quiz;
    }

    public Observable<List<Object>> subjectRedPacketMessage() {
        return redPacketMessage;
    }

    public Observable<Boolean> subjectClassStatus() {
        return classStatus;
    }

    public Observable<Integer> subjectRedpacketScore() {
        return redpacketScore;
    }

    public Observable<Object> subjectRedpacketAllScore() {
        return redpacketAllScore;
    }

    public Observable<ServerStateHandler.Status> subjectLiveStatus() {
        return stateSubject;
    }

    public Observable<Integer> subjectClassDelay() {
        return classDelay;
    }

    /**
     * Each publish call delivers synchronously, on the caller's thread, to every current
     * subscriber.
     */
    void publishUsers(List<User> users) {
        this.users.onNext(users);
    }

    void publishConversationEvent() {
        conversations.onNext(obj);
    }

    void publishScoreInfo(ScoreInfo scoreInfo) {
        this.scoreInfo.onNext(scoreInfo);
    }

    void publishTimerInfo(TimerInfo timerInfo) {
        this.timerInfo.onNext(timerInfo);
    }

    void publishMessages(List<MessageInfo> information) {
        messages.onNext(information);
    }

    void publishMe(User me) {
        this.me.onNext(me);
    }

    void publishMedelUser(User user) {
        medalUser.onNext(user);
    }

    /**
     * Unlike the publishers above it, this one is public, so code outside the package can report
     * user status too.
     */
    public void publishUserStatus(User user) {
        userStatus.onNext(user);
    }

    void publishGroupInfo(GroupSetting setting) {
        groupInfo.onNext(setting);
    }

    void publishTip(StateTip stateTip) {
        tip.onNext(stateTip);
    }

    public void publishMsgSendForbidden(boolean forbidden) {
        msgSendForbidden.onNext(forbidden);
    }

    void publishQuiz(Quiz q) {
        quiz.onNext(q);
    }

    void publishRedPacketMessage(List<Object> packetList) {
        redPacketMessage.onNext(packetList);
    }

    /**
     * No value is stored, so a subscriber that arrives late learns the class status only at the
     * next change.
     */
    public void publishClassStatus(boolean isStart) {
        classStatus.onNext(isStart);
    }

    public void publicRedpacketScore(int score) {
        redpacketScore.onNext(score);
    }

    public void publishRedpacketAllScore(Object obj) {
        redpacketAllScore.onNext(obj);
    }

    public void publishRecord(ServerStateHandler.Status status) {
        // RxJava 3 subjects reject null items, so a null status is dropped here instead of being
        // passed to onNext.
        if (status == null) {
            return;
        }
        stateSubject.onNext(status);
    }

    public void publishClassDelay(int delay) {
        classDelay.onNext(delay);
    }

    /** [login name, mirrored] */
    public Observable<List<Object>> subjectMirrorChange() {
        return mirrorChange;
    }

    /**
     * Subscribers read the list by position, as the format on subjectMirrorChange states; nothing
     * here checks its size or types.
     */
    public void publishMirrorChange(List<Object> change) {
        mirrorChange.onNext(change);
    }

    // the camera strip's headers (HeaderManager)
    public Observable<List<User1609>> subjectAddUsers() {
        return addUsers;
    }

    /**
     * Carries whole batches; an empty list is forwarded like any other.
     */
    public void publishAddUser(List<User1609> users) {
        addUsers.onNext(users);
    }

    public Observable<User1609> subjectUpdateUser() {
        return updateUser;
    }

    public void publishUpdateUserStatus(User1609 user) {
        updateUser.onNext(user);
    }

    public Observable<List<String>> subjectRemoveUsers() {
        return removeUsers;
    }

    /**
     * Removals are identified by strings only, not by User1609 objects.
     */
    public void publishRemoveUser(List<String> users) {
        removeUsers.onNext(users);
    }

    /** [login name, score] */
    public Observable<List<Object>> subjectScore() {
        return score;
    }

    public void publishScore(List<Object> list) {
        score.onNext(list);
    }

    /** [login name, fix state] */
    public Observable<List<Object>> subjectFixState() {
        return fixState;
    }

    public void publishFixState(List<Object> list) {
        fixState.onNext(list);
    }

    /** [login name, group colour] */
    public Observable<List<Object>> subjectGroupColor() {
        return groupColor;
    }

    public void publishGroupColor(List<Object> list) {
        groupColor.onNext(list);
    }

    public Observable<Integer> subjectGroupType() {
        return groupType;
    }

    public void publishGroupType(int type) {
        groupType.onNext(type);
    }

    public Observable<HeaderLocInfo> subjectLocHeaderInfo() {
        return locHeaderInfo;
    }

    /** A header moved: also a change of the camera zone. */
    public void publishLocHeaderInfo(HeaderLocInfo info) {
        // locHeaderInfo always receives the object first, then camZoneChange receives the same
        // object typed as Object.
        locHeaderInfo.onNext(info);
        camZoneChange.onNext(info);
    }

    public Observable<Object> subjectCamZoneChange() {
        return camZoneChange;
    }

    /**
     * All four callbacks are empty, so an unmodified HelperObserver ignores errors; subclasses
     * override only what they need.
     */
    public static class HelperObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(T t) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
}
