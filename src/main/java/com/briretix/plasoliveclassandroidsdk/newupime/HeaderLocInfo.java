package com.briretix.plasoliveclassandroidsdk.newupime;

/**
 * Where a header (camera tile) is placed on the board, in the whiteboard's coordinates; all zero
 * means back in the camera strip.
 */
public class HeaderLocInfo {
    public String uid;
    public double left;
    public double top;
    public double width;
    public double height;
    /**
     * Stacking order among headers placed on the board.
     */
    public int zindex;
}
