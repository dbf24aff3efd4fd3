/*
 * Stand-in for the pen device SDK (not served): a pen found by a scan, by its Bluetooth address and
 * advertised name.
 */
package cn.renrador.model.entity;

import android.bluetooth.BluetoothDevice;

public class DeviceEntity {

    private final String mAddress;
    private final String mName;

    public DeviceEntity(BluetoothDevice device) {
        mAddress = device.getAddress();
        mName = device.getName();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }
}
