/*
 * Holds eleven pen tuning values, each starting from a preset default, behind plain getters and
 * setters. Setters store any value as given, with no range or sign checks, so callers are
 * responsible for sensible values. toString prints all eleven fields in declaration order for
 * logging.
 */
package cn.renrador.pen.model;

public class DragonSetting{

    /**
     * 点速率
     * */
    private int pointRate = 200;
    /**
     * 点延迟
     * */
    private float pointDelay = 0.150f;
    /**
     * 点阻尼
     * */
    private float pointDamping = 0.1f;
    /**
     * 笔尾的宽度
     * */
    private float endWidth = 20.0f;
    /**
     * 宽度衰减
     * */
    private float widthDecrease = 0.96f;
    /**
     * 初始增益
     * */
    private float startGain = 0.46f;
    /**
     * 基准笔宽
     * */
    private int penWidth = 30;
    /**
     * 过滤点的速度阀值
     * */
    private float pointSpeedLow = 0.56f;
    /**
     * 压感值的间隔值
     * */
    private float pointFilterGap = 4;
    /**
     * 是否需要过滤首点
     * */
    private boolean isFilterStart = true;
    /**
     * 是否需要过滤飞点
     * */
    private boolean isFilterFly = true;

    @Override
    public String toString() {
        // Prints every field with its current value; a fresh instance shows pointRate=200,
        // pointDelay=0.15 and penWidth=30, for example.
        return "DragonSetting{" +
                "pointRate=" + pointRate +
                ", pointDelay=" + pointDelay +
                ", pointDamping=" + pointDamping +
                ", endWidth=" + endWidth +
                ", widthDecrease=" + widthDecrease +
                ", startGain=" + startGain +
                ", penWidth=" + penWidth +
                ", pointSpeedLow=" + pointSpeedLow +
                ", pointFilterGap=" + pointFilterGap +
                ", isFilterStart=" + isFilterStart +
                ", isFilterFly=" + isFilterFly +
                '}';
    }

    public float getPointSpeedLow() {
        return pointSpeedLow;
    }

    public void setPointSpeedLow(float pointSpeedLow) {
        this.pointSpeedLow = pointSpeedLow;
    }

    public float getPointFilterGap() {
        return pointFilterGap;
    }

    /**
     * pointFilterGap is a float even though its default is written as the integer 4, so fractional
     * gaps are kept and a fresh instance prints it as 4.0.
     */
    public void setPointFilterGap(float pointFilterGap) {
        this.pointFilterGap = pointFilterGap;
    }

    /**
     * The boolean flags follow bean naming: isFilterStart() reads and setFilterStart() writes the
     * field of the same name, which defaults to true.
     */
    public boolean isFilterStart() {
        return isFilterStart;
    }

    public void setFilterStart(boolean filterStart) {
        isFilterStart = filterStart;
    }

    public boolean isFilterFly() {
        return isFilterFly;
    }

    public void setFilterFly(boolean filterFly) {
        isFilterFly = filterFly;
    }

    /**
     * pointRate and penWidth are ints, unlike the other numeric settings, so their setters accept
     * whole numbers only.
     */
    public int getPointRate() {
        return pointRate;
    }

    public void setPointRate(int pointRate) {
        this.pointRate = pointRate;
    }

    public float getPointDelay() {
        return pointDelay;
    }

    public void setPointDelay(float pointDelay) {
        this.pointDelay = pointDelay;
    }

    public float getPointDamping() {
        return pointDamping;
    }

    public void setPointDamping(float pointDamping) {
        this.pointDamping = pointDamping;
    }

    public float getEndWidth() {
        return endWidth;
    }

    public void setEndWidth(float endWidth) {
        this.endWidth = endWidth;
    }

    /**
     * widthDecrease defaults to 0.96; this class never applies it itself and stores any
     * replacement unchanged.
     */
    public float getWidthDecrease() {
        return widthDecrease;
    }

    public void setWidthDecrease(float widthDecrease) {
        this.widthDecrease = widthDecrease;
    }

    public float getStartGain() {
        return startGain;
    }

    public void setStartGain(float startGain) {
        this.startGain = startGain;
    }

    public int getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
    }
}
