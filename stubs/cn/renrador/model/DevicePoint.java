/*
 * Stand-in for the pen device SDK (not served): a point from the pen as far as its callers read it:
 * the writing area of its device type (only that is kept).
 * Flags: 0x11 pen down, 0x10 pen up (hovering), 0x00 pen out of range.
 */
package cn.renrador.model;

import cn.renrador.model.symbol.DeviceType;

public class DevicePoint {

    public static final byte FLAG_LEAVE = 0x00;
    public static final byte FLAG_HOVER = 0x10;
    public static final byte FLAG_DOWN = 0x11;

    private DeviceType mDeviceType;
    private boolean mIsHorizontal;

    public static DevicePoint obtain(int deviceType, int x, int y, int pressure, byte flag) {
        DevicePoint point = new DevicePoint();
        point.setDeviceType(deviceType);
        return point;
    }

    /** True when the pen has left the paper's range. */
    public static boolean isLeave(byte flag) {
        return flag == FLAG_LEAVE;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = DeviceType.toDeviceType(deviceType);
    }

    public void setDeviceType(DeviceType deviceType) {
        mDeviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    /** A horizontal sheet swaps width and height. */
    public void setIsHorizontal(boolean isHorizontal) {
        mIsHorizontal = isHorizontal;
    }

    /** Width of the writing area; 0 for an unknown device type. */
    public int getWidth() {
        if (mDeviceType == null) return 0;
        return mIsHorizontal ? mDeviceType.getHeight() : mDeviceType.getWidth();
    }

    public int getHeight() {
        if (mDeviceType == null) return 0;
        return mIsHorizontal ? mDeviceType.getWidth() : mDeviceType.getHeight();
    }
}
