package com.briretix.plasoliveclassandroidsdk;

/**
 * The live class's colour scheme: 1 light, otherwise dark.
 */
public class BriretixVideoLiveClassManager {

    /**
     * Global and mutable: every screen reads the same value, and the default 0 gives dark.
     */
    public static int color = 0;
}
