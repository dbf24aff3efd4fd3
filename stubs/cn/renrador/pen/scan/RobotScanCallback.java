/*
 * Stand-in for the pen device SDK (not served): what a pen scan reports.
 */
package cn.renrador.pen.scan;

import android.bluetooth.BluetoothDevice;

public abstract class RobotScanCallback {

    public abstract void onResult(BluetoothDevice device, int rssi, boolean isBle);

    public abstract void onFailed(int errorCode);
}
