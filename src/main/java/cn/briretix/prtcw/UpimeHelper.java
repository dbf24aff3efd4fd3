/*
 * Process-wide singleton that holds the board rectangle and the head-area width. It converts
 * between actual board pixels and a fixed standard space of 1280 by 720. The ratios use only the
 * board width. With no rectangle set, the ratio methods return 1 and the position getters return
 * 0, and dispose returns both values to that state.
 */
package cn.briretix.prtcw;

import cn.briretix.prtcw.model.UpimeRect;

/**
 *
 * Convert pixels from interacte class to pixels that flutter framewrok accepts
 */
public class UpimeHelper {

    private static UpimeHelper sInstance = new UpimeHelper();

    private double standardWidth = 1280;  //dart文深仪处标准宽度
    private double standardHeight = 720; //dart文深仪处标准高度

    private UpimeRect upimeRect;
    private double headAreaWidth;

    private UpimeHelper() {}

    public static UpimeHelper getInstance() {
        return sInstance;
    }

    //dart文深仪设置的标准宽高比
    public double standardRatio() {
        // 1280 / 720 is about 1.778, a 16:9 shape.
        return standardWidth / standardHeight;
    }

    public double standardActualRatioOfBoard() {
        if (upimeRect != null) {
            // Example: a board 1920 wide gives 1280 / 1920, about 0.667, here and 1.5 from
            // actualStandardRatioOfBoard. The two methods always return reciprocals of each other.
            return standardWidth / upimeRect.width;//液晶板上面,是个整体的一大块,所以不需要考虑高度
        }
        return 1;
    }

    public double actualStandardRatioOfBoard() {
        if (upimeRect != null) {
            return upimeRect.width / standardWidth;//液晶板上面,是个整体的一大块,所以不需要考虑高度
        }
        return 1;
    }

    /**
     * 获取流黑边高度
     */
    public double getHeadHeight() {
        // Returns 0 when no rectangle has been set.
        return upimeRect != null ? upimeRect.topSize : 0;
    }

    public void setUpimeRect(UpimeRect upimeRect) {
        this.upimeRect = upimeRect;
    }

    public double getUpimeLeft() {
        return this.upimeRect != null ? this.upimeRect.left : 0;
    }

    public double getUpimeTop() {
        return this.upimeRect != null ? this.upimeRect.top : 0;
    }

    public double getUpimeWidth() {
        return this.upimeRect != null ? this.upimeRect.width : 0;
    }

    public double getUpimeHeight() {
        return this.upimeRect != null ? this.upimeRect.height : 0;
    }

    public double getUpimeRatio() {
        return this.upimeRect != null ? this.upimeRect.width / this.upimeRect.height : 0;
    }

    public double getHeadAreaWidth() {
        return headAreaWidth;
    }

    public void setHeadAreaWidth(double headAreaWidth) {
        this.headAreaWidth = headAreaWidth;
    }

    public void dispose() {
        upimeRect = null;
        headAreaWidth = 0;
    }


    /**
     * @ Descripe 是否支持打标机
     */
    public boolean supportVideoMark() {
        // Always returns true; no condition is checked.
        return true;
    }

}
