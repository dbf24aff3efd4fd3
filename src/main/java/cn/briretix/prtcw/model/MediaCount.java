package cn.briretix.prtcw.model;

/**
 * 上麦人数（2004 各位置的计数）
 */
public class MediaCount {
    /**
     * At most this many users on the media places, as HeaderManager counts them.
     */
    public static final int MAX_MEDIA_COUNT = 5;

    public int audio;
    public int video;
    public int deskShare;
    public int smallBoard;
    public int ppt;
    public int headShare;
    public int headSync;

    /**
     * The users on the media places are the counts at wire places 5 to 7 (as HeaderHandler adds them up);
     * reaching the limit counts as full.
     */
    public boolean isFull() {
        // Only these three count: 2 + 2 + 1 = 5 is full. Audio, video and the others never affect
        // it.
        return ppt + headShare + headSync >= MAX_MEDIA_COUNT;
    }
}
