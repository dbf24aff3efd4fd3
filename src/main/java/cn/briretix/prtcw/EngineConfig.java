package cn.briretix.prtcw;

/**
 * What an engine is set up with. Roles: 0 broadcaster, 1 audience. Resolutions are preset indices
 * (the engine maps them to sizes); customHigh/LowResolution, when set, win over them.
 * channelProfile 3 sets up video, any other value audio only.
 */
public class EngineConfig {
    /**
     * Fields default to 0: an unset config means broadcaster, preset 0, and audio only, since
     * channelProfile is not 3.
     */
    public int role;
    public int resolution;
    public int highResolution;
    public int lowResolution;
    public int audioQuality;
    public int channelProfile;
    public String logFile;
    public Resolution customHighResolution;
    public Resolution customLowResolution;

    @Override
    public String toString() {
        return "EngineConfig{role=" + role
                + ", resolution=" + resolution
                + ", highResolution=" + highResolution
                + ", lowResolution=" + lowResolution
                + ", audioQuality=" + audioQuality
                + ", channelProfile=" + channelProfile
                + ", logFile=" + logFile
                + ", customHighResolution=" + size(customHighResolution)
                + ", customLowResolution=" + size(customLowResolution) + "}";
    }

    /**
     * Null prints as "null", otherwise width x height, e.g. 640x360.
     */
    private static String size(Resolution r) {
        return r == null ? "null" : r.width + "x" + r.height;
    }
}
