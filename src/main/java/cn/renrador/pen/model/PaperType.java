/*
 * Integer codes for paper kinds: X10_A4 is 0, A4A5 is 1 and CUSTOM is 2.
 */
package cn.renrador.pen.model;

public class PaperType {
    /**
     * A4纸张
     */
    public static int A4A5 = 1;
    /**
     * 自定义
     */
    public static int CUSTOM = 2;
    public static int X10_A4 = 0;
}
