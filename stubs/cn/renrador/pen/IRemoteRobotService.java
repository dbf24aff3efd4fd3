/*
 * Stand-in for the pen device SDK (not served): the pen service's binder interface (AIDL style, with
 * Stub.asInterface). The stand-in service lives in the app's process, so the binder is always local.
 */
package cn.renrador.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.renrador.pen.callback.RenraDorServiceCallback;
import cn.renrador.pen.model.Battery;
import cn.renrador.pen.model.RobotDevice;

public interface IRemoteRobotService extends IInterface {

    Battery getRemainBatteryEM() throws RemoteException;

    RobotDevice getConnectedDevice() throws RemoteException;

    boolean connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    void changeReportOptimalPoint(boolean report) throws RemoteException;

    void registCallback(RenraDorServiceCallback callback) throws RemoteException;

    void unRegistCallback(RenraDorServiceCallback callback) throws RemoteException;

    /** 10 sync mode, 6 OTA, 0 normal. */
    byte getCurrentMode() throws RemoteException;

    void exitSyncMode() throws RemoteException;

    void exitOTA() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteRobotService {
        private static final String DESCRIPTOR = "cn.renrador.pen.IRemoteRobotService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteRobotService asInterface(IBinder binder) {
            if (binder == null) return null;
            // A binder from another process gives null here, whereas a generated AIDL Stub would
            // wrap it in a proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteRobotService ? (IRemoteRobotService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
