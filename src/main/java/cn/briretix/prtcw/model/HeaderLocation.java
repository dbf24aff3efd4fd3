package cn.briretix.prtcw.model;

import cn.briretix.prtcw.UpimeHelper;

/**
 * 头像位置：px 与 dart 标准坐标（1280×720）之间换算
 */
public class HeaderLocation {
    public int uid;
    public int zindex;
    public double left;
    public double top;
    public double width;
    public double height;

    /**
     * Board pixels to the standard 1280-wide space.
     */
    public static double getStandardValue(double value) {
        // Example: on a board 2560 px wide the ratio is 1280/2560 = 0.5, so a left of 640 becomes
        // 320.
        return value * UpimeHelper.getInstance().standardActualRatioOfBoard();
    }

    /**
     * Standard 1280-wide space to board pixels.
     */
    public static double getActualValue(double value) {
        return value * UpimeHelper.getInstance().actualStandardRatioOfBoard();
    }
}
