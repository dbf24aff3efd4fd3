/*
 * Stand-in for the pen device SDK (not served): the pen service. Its binder (IRemoteRobotService)
 * connects to the simulated pen (SimulatedPen) by address and reports states and points to every
 * registered callback. States: 1 connecting, 2 connected, 6 device info ready, 0 disconnected,
 * 7 no such device. The simulated pen has no sync or OTA mode.
 */
package cn.renrador.pen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.callback.RenraDorServiceCallback;
import cn.renrador.pen.model.Battery;
import cn.renrador.pen.model.RobotDevice;

public class RobotRemotePenService extends Service {

    private final PenBinder mBinder = new PenBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mBinder.disconnectDevice();
        super.onDestroy();
    }

    static class PenBinder extends IRemoteRobotService.Stub {
        private final List<RenraDorServiceCallback> mCallbacks = new CopyOnWriteArrayList<>();
        private volatile SimulatedPen mPen;
        private volatile boolean mReportOptimal;

        @Override
        public Battery getRemainBatteryEM() {
            SimulatedPen pen = mPen;
            return pen == null ? null : new Battery(pen.getBattery());
        }

        @Override
        public RobotDevice getConnectedDevice() {
            SimulatedPen pen = mPen;
            return pen == null ? null : pen.toDevice();
        }

        @Override
        public synchronized boolean connectDevice(String address) {
            if (mPen != null) return false;
            SimulatedPen pen = SimulatedPen.find(address);
            if (pen == null || pen.mHost != null) {
                state(7, address);
                return false;
            }
            state(1, address);
            mPen = pen;
            pen.mHost = this;
            state(2, address);
            state(6, address);
            return true;
        }

        @Override
        public void disconnectDevice() {
            SimulatedPen pen = mPen;
            if (pen != null) lost(pen);
        }

        synchronized void lost(SimulatedPen pen) {
            if (mPen != pen) return;
            mPen = null;
            pen.mHost = null;
            state(0, pen.getAddress());
        }

        void point(SimulatedPen pen, int x, int y, int pressure, byte flag) {
            for (RenraDorServiceCallback callback : mCallbacks) {
                if (mReportOptimal) {
                    callback.onRemoteOptimalPoint(pen.getDeviceVersion(), x, y, pressure, flag);
                } else {
                    callback.onPenPositionChanged(pen.getDeviceVersion(), x, y, pressure, flag);
                }
            }
        }

        private void state(int state, String address) {
            for (RenraDorServiceCallback callback : mCallbacks) callback.onStateChanged(state, address);
        }

        @Override
        public void changeReportOptimalPoint(boolean report) {
            mReportOptimal = report;
        }

        @Override
        public void registCallback(RenraDorServiceCallback callback) {
            if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
        }

        @Override
        public void unRegistCallback(RenraDorServiceCallback callback) {
            mCallbacks.remove(callback);
        }

        @Override
        public byte getCurrentMode() {
            return 0;
        }

        @Override
        public void exitSyncMode() {
        }

        @Override
        public void exitOTA() {
        }
    }
}
