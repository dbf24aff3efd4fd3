/*
 * Holds the shared log tag and the minimum video sizes for phones and tablets.
 */
package cn.briretix.prtcw;

/**
 * 常量
 */
public class Constants {
    public static final String TAG = "Prtcw";

    /**
     * 手机自动视频的默认分辨率
     */
    public static final int PHONE_MIN_WIDTH = 168;
    public static final int PHONE_MIN_HEIGHT = 94;

    /**
     * The tablet minimum is a little larger than the phone one. Both keep about a 16:9 shape,
     * since 182/102 and 168/94 are each near 1.78.
     */
    public static final int TABLET_MIN_WIDTH = 182;
    public static final int TABLET_MIN_HEIGHT = 102;
}
