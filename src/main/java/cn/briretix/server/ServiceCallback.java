package cn.briretix.server;

import cn.briretix.cmd.AVInfo;
import cn.briretix.cmd.MessageInfo;
import cn.briretix.cmd.TimerInfo;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.Quiz;
import cn.briretix.data.ScoreInfo;
import cn.briretix.server.handler.DynamicStateHandler;
import cn.briretix.server.handler.ServerStateHandler;
import cn.briretix.server.handler.StaticStateHandler;

import java.util.List;

/**
 * What the class service tells its listeners (added with FlutterModule.addCommandHandler), parsed
 * from the whiteboard's "control" messages by ServiceManager; the wire codes are in ControlService.
 */
public interface ServiceCallback {
    void onAVInfo(AVInfo avInfo);

    boolean onEnableAudio(boolean enable);

    boolean onEnableVideo(boolean enable);

    /** status: the status bits set (enable) or cleared for me. */
    void onEnableStatusChanged(int status, boolean enable);

    void onConnectState(int state);

    /**
     * Each Status stands for one [loginName, online, status] entry, in message order. Every
     * callback gets the same list in turn, so changing it changes what later callbacks see.
     */
    void onDynamicStatus(List<DynamicStateHandler.Status> list);

    void onGroup(GroupSetting setting);

    void onLoginName(String loginName);

    void onQuiz(Quiz.Question question);

    void onQuizResult(List<Quiz.QuizResult> list);

    void onReceiveMessage(MessageInfo info);

    void onScoreInfo(ScoreInfo info);

    /**
     * value is 0 when the message has no third element.
     */
    void onServerState(ServerStateHandler.Status status);

    /**
     * This is one shared list, as in onDynamicStatus, with one Status per member entry.
     */
    void onStaticState(List<StaticStateHandler.Status> list);

    void onSubmitAnswer(Quiz.SubmittedAnswer answer);

    void onTimer(TimerInfo info);

    void onVideoMark(String uid, boolean isClose);

    void redPacketSet(List<Object> list);
}
