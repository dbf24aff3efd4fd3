/*
 * Plain mutable holder for a width and a height.
 */
package cn.briretix.prtcw;

/**
 * 分辨率
 */
public class Resolution {
    public int width;
    public int height;
}
