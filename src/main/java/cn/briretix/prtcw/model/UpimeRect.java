/*
 * Pixel bounds of the whiteboard area, as filled by UpimeRectCmd.
 */
package cn.briretix.prtcw.model;

/**
 * 文深仪（白板）区域，单位px；topSize为上方黑边高度
 */
public class UpimeRect {
    public double left;
    public double top;
    public double width;
    public double height;
    public double topSize;
}
