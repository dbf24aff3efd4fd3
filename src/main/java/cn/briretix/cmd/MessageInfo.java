package cn.briretix.cmd;

import cn.briretix.bridge.DataManager;
import cn.briretix.data.User;

import java.util.Objects;

/** A chat message: the sender's login name (id), the text and when it was sent. */
public class MessageInfo {
    public String id;
    public String message;
    public long time;

    public MessageInfo(String id, String message, long time) {
        this.id = id;
        this.message = message;
        this.time = time;
    }

    /** Sent by someone other than me. */
    public boolean isReceivedMessage() {
        User me = DataManager.getInstance().getMe();
        return me == null || !Objects.equals(me.getLoginName(), id);
    }

    /**
     * Equal when sender, text and time all match, so the same text sent twice by one sender at one
     * time counts once.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageInfo)) {
            return false;
        }
        MessageInfo other = (MessageInfo) o;
        return time == other.time && Objects.equals(id, other.id) && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, message, time);
    }
}
