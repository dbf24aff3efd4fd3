/*
 * Stand-in for the pen device SDK (not served): the pen models, by the device version a pen reports,
 * with the size of the writing area in device units (width the long side).
 */
package cn.renrador.model.symbol;

public enum DeviceType {
    P1(1, 17600, 12400),
    X8E(14, 22600, 16650);

    private final int mValue;
    private final int mWidth;
    private final int mHeight;

    DeviceType(int value, int width, int height) {
        mValue = value;
        mWidth = width;
        mHeight = height;
    }

    public int getValue() {
        return mValue;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** The type with this device version, or null for an unknown one. */
    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.mValue == value) return type;
        }
        return null;
    }
}
