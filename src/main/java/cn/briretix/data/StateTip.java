package cn.briretix.data;

/** A notice for the screen: a user's state changed (the state code and the user). */
public class StateTip {
    public final int state;
    public final User user;

    /**
     * Both fields are fixed here; nothing checks user for null.
     */
    public StateTip(int state, User user) {
        this.state = state;
        this.user = user;
    }
}
