package cn.renrador.pen.model;

/**
 * 定义矩形内的点 x y 的坐标
 */
public class PointsInfo {

    /**
     * 字符 x 方向的坐标 最佳范围 用于构成矩形
     */
    private int[] x_aar_1;

    /**
     * 字符 x 方向的坐标 范围 用于判断是否在矩形内
     */
    private int x_aar_len_1;

    /**
     * 字符 x 方向的坐标 完整范围 用于判断是否在矩形内
     */
    private int[] x_aar_2;

    /**
     * 字符 x 方向的坐标 范围 用于判断是否在矩形内
     */
    private int x_aar_len_2;

    /**
     * 字符 y 方向的坐标 最佳范围 用于构成矩形
     */
    private int[] y_aar_1;

    /**
     * 字符 y 方向的坐标 范围 用于判断是否在矩形内
     */
    private int y_aar_len_1;

    /**
     * 字符 y 方向的坐标 完整范围 用于判断是否在矩形内
     */
    private int[] y_aar_2;

    /**
     * 字符 y 方向的坐标 范围 用于判断是否在矩形内
     */
    private int y_aar_len_2;
}
