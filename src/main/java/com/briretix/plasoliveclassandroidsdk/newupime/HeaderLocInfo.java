package com.briretix.plasoliveclassandroidsdk.newupime;

/**
 * Where the whiteboard places a camera window (control 2013), in whiteboard coordinates; an
 * all-zero rectangle puts it back into the camera strip.
 */
public class HeaderLocInfo {
    public String uid;
    public double left;
    public double top;
    public double width;
    public double height;
    public int zindex;
}
