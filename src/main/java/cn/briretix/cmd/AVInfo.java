package cn.briretix.cmd;

/** Where to join the class's audio / video: the RTC app id and engine type, my id, token and channel. */
public class AVInfo {
    private final String appId;
    private final int atype;
    private final String id;
    private final String token;
    private final String chanel;

    /**
     * Values are kept as given, with no check for null or empty; fields are final and there are no
     * setters, so an instance never changes.
     */
    public AVInfo(String appId, int atype, String id, String token, String chanel) {
        this.appId = appId;
        this.atype = atype;
        this.id = id;
        this.token = token;
        this.chanel = chanel;
    }

    public String getAppId() {
        return appId;
    }

    public int getAtype() {
        return atype;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getChanel() {
        return chanel;
    }
}
