package cn.briretix.bridge;

import cn.briretix.cmd.MessageInfo;
import cn.briretix.cmd.TimerInfo;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.Quiz;
import cn.briretix.data.ScoreInfo;
import cn.briretix.data.StateTip;
import cn.briretix.data.User;
import cn.briretix.server.handler.ServerStateHandler;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.List;

/**
 * Singleton hub of PublishSubjects; subscribers only get values published after they subscribe,
 * and nothing is replayed.
 */
public class SubjectManager {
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

    /**
     * Shared payload for conversation events; the value itself carries no data, only the signal.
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
    }

    /**
     * Double-checked locking; the lock is on DataManager.class, so it is shared with whatever else
     * locks that class.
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
     * This and subjectMessages return the Subject itself, so callers can also push events.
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

    void publishUserStatus(User user) {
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

    public void publishClassStatus(boolean isStart) {
        classStatus.onNext(isStart);
    }

    public void publicRedpacketScore(int score) {
        redpacketScore.onNext(score);
    }

    public void publishRedpacketAllScore(Object obj) {
        redpacketAllScore.onNext(obj);
    }

    /**
     * Null is dropped here because RxJava subjects reject null values in onNext.
     */
    public void publishRecord(ServerStateHandler.Status status) {
        if (status == null) {
            return;
        }
        stateSubject.onNext(status);
    }

    public void publishClassDelay(int delay) {
        classDelay.onNext(delay);
    }

    /**
     * No-op Observer to extend when only some callbacks are needed; errors are swallowed silently.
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
