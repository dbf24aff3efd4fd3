/*
 * Stand-in for the pen device SDK (not served): scans for pens. Here the radio is the simulated pen
 * (SimulatedPen): while scanning, each advertisement of a switched-on pen is reported on the main
 * thread. With Bluetooth off a scan fails at once (SCAN_FAILED_BLUETOOTH_OFF).
 */
package cn.renrador.pen.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import cn.renrador.pen.service.SimulatedPen;

public class RobotScannerCompat {

    public static final int SCAN_FAILED_BLUETOOTH_OFF = 1;

    private final RobotScanCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SimulatedPen.Listener mListener = new SimulatedPen.Listener() {
        @Override
        public void onAdvertise(final SimulatedPen pen) {
            mHandler.post(() -> mCallback.onResult(
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pen.getAddress()), pen.getRssi(), true));
        }
    };

    public RobotScannerCompat(RobotScanCallback callback) {
        mCallback = callback;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            mHandler.post(() -> mCallback.onFailed(SCAN_FAILED_BLUETOOTH_OFF));
            return;
        }
        SimulatedPen.listen(mListener);
    }

    public void stopScan() {
        SimulatedPen.unlisten(mListener);
        mHandler.removeCallbacksAndMessages(null);
    }
}
