/*
 * Describes a class member whose identity is the login name alone: equals and hashCode use only
 * it, so a User stays the same map key or list element while its other fields change. Role strings
 * drive isSpeaker, isAssistant and isListener, and status is a bit set read by the micro, camera
 * and message checks.
 */
package cn.briretix.data;

import java.util.Objects;

/**
 * A member of the live class; the status bits are those the enable / disable requests carry
 * (AUDIO 1, DRAW 2, VIDEO 4, MESSAGE 1 << 8).
 */
public class User {
    public static final String ROLE_SPEAKER = "speaker";
    public static final String ROLE_ASSISTANT = "assistant";
    public static final String ROLE_LISTENER = "listener";
    public static final String ROLE_VISITOR = "visitor";

    public static final int AUDIO = 1;
    public static final int DRAW = 2;
    public static final int VIDEO = 4;
    public static final int MESSAGE = 1 << 8;

    private String loginName;
    private String name;
    private String role;
    private String env;
    private String access_token;
    private String uid;
    /**
     * Non-zero means online; kept as the int the server sends.
     */
    private int online;
    /**
     * Bit set of AUDIO, DRAW, VIDEO and MESSAGE; for example 5 means micro and camera on, with
     * drawing and message off.
     */
    private int status;
    private boolean mirror;
    public String avatar;
    public boolean hidden;
    /**
     * Running total that DataManager.onScoreInfo adds to.
     */
    public int score;
    /**
     * Null when the user is in no group.
     */
    public String groupId;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isOnline() {
        return online != 0;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isSpeaker() {
        return ROLE_SPEAKER.equals(role);
    }

    public boolean isAssistant() {
        return ROLE_ASSISTANT.equals(role);
    }

    /** Visitors count as listeners, as in Globals.isListener. */
    public boolean isListener() {
        return ROLE_LISTENER.equals(role) || ROLE_VISITOR.equals(role);
    }

    public boolean isMicroOpened() {
        // Tests a single bit, so the other bits don't matter: status 257 (AUDIO | MESSAGE) reads
        // as micro open.
        return (status & AUDIO) != 0;
    }

    public boolean isCameraOpened() {
        return (status & VIDEO) != 0;
    }

    public boolean isMessageEnable() {
        return (status & MESSAGE) != 0;
    }

    public boolean areContentsTheSame(User other) {
        // Same login name plus equal display fields; env, access_token and uid are not compared,
        // so two users that differ only in those count as the same.
        return equals(other) && Objects.equals(name, other.name) && Objects.equals(role, other.role)
                && online == other.online && status == other.status && mirror == other.mirror
                && score == other.score && hidden == other.hidden && Objects.equals(avatar, other.avatar)
                && Objects.equals(groupId, other.groupId);
    }

    /** A user is known by the login name. */
    @Override
    public boolean equals(Object o) {
        // Two users that both lack a login name are equal.
        return o instanceof User && Objects.equals(loginName, ((User) o).loginName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(loginName);
    }

    @Override
    public String toString() {
        // Leaves out token, env, uid and the other display fields.
        return "User{" + loginName + ", " + name + ", " + role + ", online=" + online + ", status=" + status + "}";
    }
}
