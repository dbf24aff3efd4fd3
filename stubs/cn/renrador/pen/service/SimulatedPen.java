/*
 * Stand-in for the pen device SDK (not served): the one simulated pen in radio range, in place of the
 * Bluetooth pen. A test or the start example makes it and drives it: switchOn (it advertises to
 * scanners), setBattery, write / lift (points, sent to the pen service it is connected to) and switchOff
 * (the connection drops). A pen connected to a service does not advertise.
 */
package cn.renrador.pen.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.renrador.model.DevicePoint;
import cn.renrador.pen.model.RobotDevice;

public class SimulatedPen {

    public interface Listener {
        void onAdvertise(SimulatedPen pen);
    }

    private static final List<Listener> sScanners = new CopyOnWriteArrayList<>();
    private static volatile SimulatedPen sInRange;

    private final String mAddress;
    private final String mName;
    private final int mDeviceVersion;
    private volatile int mBattery = 100;
    /** The pen service connected to this pen, or null. */
    volatile RobotRemotePenService.PenBinder mHost;

    /** deviceVersion: a DeviceType value. */
    public SimulatedPen(String address, String name, int deviceVersion) {
        mAddress = address;
        mName = name;
        mDeviceVersion = deviceVersion;
    }

    public static void listen(Listener scanner) {
        sScanners.add(scanner);
        SimulatedPen pen = sInRange;
        if (pen != null && pen.mHost == null) scanner.onAdvertise(pen);
    }

    public static void unlisten(Listener scanner) {
        sScanners.remove(scanner);
    }

    /** The switched-on pen with this address, or null. */
    static SimulatedPen find(String address) {
        SimulatedPen pen = sInRange;
        return pen != null && pen.mAddress.equalsIgnoreCase(address) ? pen : null;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getRssi() {
        return -60;
    }

    int getBattery() {
        return mBattery;
    }

    int getDeviceVersion() {
        return mDeviceVersion;
    }

    RobotDevice toDevice() {
        return new RobotDevice(mAddress, mName, "1.0.0", mDeviceVersion);
    }

    public void switchOn() {
        sInRange = this;
        advertise();
    }

    /** Sends one advertisement to every running scan. */
    public void advertise() {
        if (sInRange != this || mHost != null) return;
        for (Listener scanner : sScanners) scanner.onAdvertise(this);
    }

    public void switchOff() {
        if (sInRange == this) sInRange = null;
        RobotRemotePenService.PenBinder host = mHost;
        if (host != null) host.lost(this);
    }

    public void setBattery(int percent) {
        mBattery = percent;
    }

    /** The pen touches the paper at (x, y) in device units. */
    public void write(int x, int y, int pressure) {
        send(x, y, pressure, DevicePoint.FLAG_DOWN);
    }

    /** The pen is lifted above (x, y). */
    public void lift(int x, int y) {
        send(x, y, 0, DevicePoint.FLAG_HOVER);
    }

    private void send(int x, int y, int pressure, byte flag) {
        RobotRemotePenService.PenBinder host = mHost;
        if (host != null) host.point(this, x, y, pressure, flag);
    }
}
