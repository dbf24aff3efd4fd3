/*
 * Stand-in for the pen device SDK (not served): the pen's remaining charge, reported as a level.
 */
package cn.renrador.pen.model;

public class Battery {

    public enum ALLBatteryType { EMPTY, LOW, MIDDLE, HIGH, FULL }

    private final int mPercent;

    public Battery(int percent) {
        mPercent = percent;
    }

    /** 0-4 % EMPTY, up to 19 % LOW, up to 59 % MIDDLE, up to 94 % HIGH, else FULL. */
    public ALLBatteryType getALLBatteryType() {
        if (mPercent < 5) return ALLBatteryType.EMPTY;
        if (mPercent < 20) return ALLBatteryType.LOW;
        if (mPercent < 60) return ALLBatteryType.MIDDLE;
        if (mPercent < 95) return ALLBatteryType.HIGH;
        return ALLBatteryType.FULL;
    }
}
