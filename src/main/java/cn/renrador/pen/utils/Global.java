/*
 * Holds page sizes, hardware offsets, lattice centre values and per-paper row limits in public
 * static fields that are not final, so any class can read or overwrite them at runtime. The CUSTOM
 * fields and LatticeType can be switched to change which page layout is active, and correct and
 * the CUSTOM start coordinates start at false and 0 until something assigns them.
 */
package cn.renrador.pen.utils;

import cn.renrador.pen.model.PaperType;

public class Global {

    public static int A4_HEIGHT_NORMAL = 29700;

    public static int A5_HEIGHT_NORMAL = 21000;

    public static int HARDWARE_Y_OFFSET = 480;

    public static int HARDWARE_X_OFFSET = 100;

    public static float kCenterPointToDevicePointX = 28983.0f;

    public static float kCenterPointToDevicePointY = 13085.0f;

    public static double kPageCenterLatticeX = 970.99998d;

    public static double kPageCenterLatticeY = 72.0d;

    public static double kPageCenterPresetLatticeX = 1001.0d;

    public static double kPageCenterPresetLatticeY = 141.5d;

    public static boolean correct;

    public static int kPageSizeLatticeX = 1570;

    public static int kPageSizeLatticeY = 130;

    /**
     * Copies the value kPageSizeLatticeY has when the class loads; later writes to
     * kPageSizeLatticeY do not reach this field.
     */
    public static int kPageSizeLatticeY_X10_A4 = kPageSizeLatticeY;

    public static int kPageSizeLatticeX_A4 = 1650;

    public static int kPageSizeLatticeY_A5 = 1650;

    public static int kPageSizeLatticeY_A4 = 2340;

    public static int kPageSizeLatticeX_A5 = 1170;

    public static int kPageSizeLatticeX_CUSTOM = 1570;

    public static int kPageSizeLatticeY_CUSTOM = 130;

    public static int rowMaxPageNum = 104;

    public static int rowMaxPageNum_A4 = 99;

    public static int rowMaxPageNum_A5 = 140;

    public static int rowMaxPageNum_CUSTOM = 130;

    /**
     * Like the X10_A4 Y value above, this is a copy taken when the class loads, so it does not
     * follow later changes to kPageSizeLatticeX.
     */
    public static int kPageSizeLatticeX_X10_A4 = kPageSizeLatticeX;

    public static int CUSTOM_startX;

    public static int CUSTOM_startY;

    /**
     * 点阵红外笔对应的页类型
     */
    public static int LatticeType = PaperType.X10_A4;
}
