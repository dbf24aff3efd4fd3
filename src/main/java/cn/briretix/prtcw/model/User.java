package cn.briretix.prtcw.model;

/**
 * 头像用户：登录名、昵称、角色、分数、媒体id与音视频状态
 */
public class User {

    /**
     * Status bits: MIC bit 0, VIDEO bit 2, MIC_TWO bit 4, VIDEO_TWO bit 5 (audio mask 0x11, camera mask 0x24).
     */
    public static final int MIC = 1;
    /**
     * Values 2 and 8 are unused. Either bit of a pair counts for its device.
     */
    public static final int VIDEO = 1 << 2;
    public static final int MIC_TWO = 1 << 4;
    public static final int VIDEO_TWO = 1 << 5;

    public static final String ROLE_SPEAKER = "speaker";
    public static final String ROLE_ASSISTANT = "assistant";
    public static final String ROLE_LISTENER = "listener";

    public static int globalSortKey = 0;

    public String loginName;
    public String name;
    public String userType;
    public String groupColor;
    public String avatar;
    public int score;
    public int idOfMedia1;
    public int idOfMedia2;
    /**
     * Mute word: its audio bits set mean the user is muted.
     */
    public int status2;
    public int fixState;
    public boolean isMarked;
    public boolean isSelf;
    public boolean isMirror;
    public int sortKey;

    /**
     * Device state word (audio and camera bits).
     */
    private int status1;

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus1() {
        return status1;
    }

    public boolean isManager() {
        return isSpeaker() || isAssistant();
    }

    public boolean isSpeaker() {
        // The constant is on the left, so a null userType gives false rather than throwing.
        return ROLE_SPEAKER.equals(userType);
    }

    public boolean isAssistant() {
        return ROLE_ASSISTANT.equals(userType);
    }

    public boolean isListener() {
        return ROLE_LISTENER.equals(userType);
    }

    /**
     * The microphone is open and the user is not muted.
     */
    public boolean displayAudioOn() {
        // Either audio bit in status1 counts as open, and either audio bit in status2 mutes.
        // Example: status1 0x10 with status2 0 is on.
        return (status1 & (MIC | MIC_TWO)) != 0 && (status2 & (MIC | MIC_TWO)) == 0;
    }

    /**
     * The mute word with the audio bits cleared, sent to unmute.
     */
    public int getDisMuteValue() {
        // Every other bit of status2 is kept. Example: 0x13 becomes 0x02.
        return status2 & ~(MIC | MIC_TWO);
    }

    /**
     * The mute word with the audio bits set, sent to mute.
     */
    public int getMuteValue() {
        // Both audio bits are set whatever was there before. Example: 0x02 becomes 0x13.
        return status2 | MIC | MIC_TWO;
    }

    public boolean isCameraOpen() {
        // Either camera bit counts. Example: status1 0x20 is open.
        return (status1 & (VIDEO | VIDEO_TWO)) != 0;
    }

    /**
     * The media id of the shown camera: the second one when its camera is on and it has an id, else the first.
     */
    public String getIdOfMedia() {
        // An idOfMedia2 of 0 falls back to idOfMedia1, which may itself be 0 and then gives "0".
        return String.valueOf((status1 & VIDEO_TWO) != 0 && idOfMedia2 != 0 ? idOfMedia2 : idOfMedia1);
    }
}
