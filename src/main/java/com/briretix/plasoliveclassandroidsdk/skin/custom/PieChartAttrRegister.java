package com.briretix.plasoliveclassandroidsdk.skin.custom;

/**
 * Registers the skin attributes of the quiz statistics pie chart at start-up. No view of this SDK
 * draws that chart, so there is nothing to register.
 */
public class PieChartAttrRegister {

    /**
     * Calling it has no effect.
     */
    public static void init() {
    }
}
