/*
 * Stand-in for the pen device SDK (not served): the pen the service is connected to, as it reported
 * itself (address, name, firmware, device version = a DeviceType value).
 */
package cn.renrador.pen.model;

public class RobotDevice {

    private final String mAddress;
    private final String mName;
    private final String mBleFirmwareVer;
    private final int mDeviceVersion;

    public RobotDevice(String address, String name, String bleFirmwareVer, int deviceVersion) {
        mAddress = address;
        mName = name;
        mBleFirmwareVer = bleFirmwareVer;
        mDeviceVersion = deviceVersion;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String getBleFirmwareVerStr() {
        return mBleFirmwareVer;
    }

    public int getDeviceVersion() {
        return mDeviceVersion;
    }

    @Override
    public String toString() {
        return mName + " [" + mAddress + "] v" + mDeviceVersion + " fw " + mBleFirmwareVer;
    }
}
