/*
 * Bridges a Flutter method channel named "robot_pen" to a Bluetooth pen connection. Dart calls
 * arrive in onMethodCall and are forwarded to a BleConnection, and pen events come back through
 * the ICallBackDevice callbacks as channel invocations such as findNewDevice, deviceInfoReady,
 * deviceStateChanged and penOriginPointChanged. Bluetooth availability is folded into one shared
 * int that is recomputed from location permissions and adapter state and pushed as
 * bluetoothOpenOrNot. Attaching to the engine creates the channel and registers the state
 * receiver. Attaching to an activity creates the BleConnection and binds the pen service, so pen
 * methods called before that do nothing.
 */
package com.briretix.robot_pen;

import android.Manifest.permission;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import cn.renrador.model.entity.DeviceEntity;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.service.RobotRemotePenService;

import com.briretix.robot.BleConnection;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RenraDorPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private String TAG = getClass().getSimpleName();
    private MethodChannel mMethodChannel;
    private Activity mActivity;
    private BleConnection mBleConnection;
    /**
     * These are the codes sent to Dart under the "bluetooth" key: 0 means the adapter is off, 1
     * means it is on, and 2 means location permission is missing, which takes precedence over the
     * adapter state.
     */
    private static int BLUETOOTH_NOT_OPEN = 0;
    private static int BLUETOOTH_OPENED = 1;
    private static int BLUETOOTH_NOT_GRAND = 2;
    /**
     * Written by engine attach, getBluetoothState, the permission callback and the broadcast
     * receiver, so Dart always receives whichever write came last.
     */
    private int mBluetoothState = BLUETOOTH_NOT_OPEN;
    private Context mContext;
    private IntentFilter statusFilter;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        Log.d(TAG, "onAttachedToEngine.");
        mMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "robot_pen");
        mMethodChannel.setMethodCallHandler(this);
        mContext = flutterPluginBinding.getApplicationContext();
        //add receiver of bluetooth state
        statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the application context so it outlives any activity; it is unregistered in
        // onDetachedFromEngine.
        mContext.registerReceiver(mStatusReceiver, statusFilter);

        // Permission is checked before the adapter, so state 2 is reported even when Bluetooth is
        // switched on.
        if (!isLocationEnabled()) {
            mBluetoothState = BLUETOOTH_NOT_GRAND;
        } else if (!isBluetoothOpened()) {
            mBluetoothState = BLUETOOTH_NOT_OPEN;
        } else {
            mBluetoothState = BLUETOOTH_OPENED;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("bluetooth",mBluetoothState);
        // Pushes the initial state without being asked, using the same message shape as the
        // receiver and getBluetoothState.
        mMethodChannel.invokeMethod("bluetoothOpenOrNot", map);
        Log.d(TAG, "Bluetooth is: " + mBluetoothState);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The pen methods below answer success(null) even when mBleConnection is null because no
        // activity is attached, so Dart cannot tell a skipped call from a performed one; only
        // connectDevice returns a result.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("scanDeviceAll")) {
            //scan allDevice
            if (mBleConnection != null) mBleConnection.startScan();
            result.success(null);
        } else if (call.method.equals("autoConnect")) {
            //autoConnect device
            if (mBleConnection != null) mBleConnection.autoConnectDevice();
            result.success(null);
        } else if (call.method.equals("stopScanDevice")) {
            //stop scan all Device
            if (mBleConnection != null) mBleConnection.stopScan();
            result.success(null);
        } else if (call.method.equals("connectDevice")) {
            //connect to device
            String address = (String) call.arguments;
            boolean isConnect = false;
            if (mBleConnection != null) isConnect = mBleConnection.connectDevice(address);
            // The result is false both when the connection is refused and when no BleConnection
            // exists yet.
            result.success(isConnect);
        } else if (call.method.equals("disconnectDevice")) {
            //disconnect from device
            if (mBleConnection != null) mBleConnection.disConnectDevice();
            result.success(null);
        }else if (call.method.equals("getBluetoothState")) {
            //notice the state of bluetooth
            if (!isLocationEnabled()) {
                mBluetoothState = BLUETOOTH_NOT_GRAND;
            } else if (!isBluetoothOpened()) {
                mBluetoothState = BLUETOOTH_NOT_OPEN;
            } else {
                mBluetoothState = BLUETOOTH_OPENED;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("bluetooth",mBluetoothState);
            mMethodChannel.invokeMethod("bluetoothOpenOrNot", map);
            Log.d(TAG, "Get bluetooth is: " + mBluetoothState);
            // The state reaches Dart through the separate bluetoothOpenOrNot invocation above, not
            // through this null result.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        Log.d(TAG, "onDetachedFromEngine...");
        mMethodChannel.setMethodCallHandler(null);
        //Release the receiver when OnDetachedFromEngine
        if (mContext != null && mStatusReceiver != null)
            mContext.unregisterReceiver(mStatusReceiver);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        Log.d(TAG, "onAttachedToActivity.");
        mActivity = binding.getActivity();
        // Each activity attach builds a new BleConnection and binds again. Config-change
        // reattachment does not call this, so the existing connection survives a rotation.
        startBleService();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        Log.d(TAG, "onDetachedFromActivityForConfigChanges.");
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        Log.d(TAG, "onReattachedToActivityForConfigChanges.");
    }

    @Override
    public void onDetachedFromActivity() {
        Log.d(TAG, "onDetachedFromActivity.");
        // Unbinds the service when the activity leaves, so later pen calls become no-ops until the
        // next attach.
        stopBleService();
        mActivity = null;
    }

    private void startBleService() {
        // The BleConnection also serves as the ServiceConnection passed to bindService, so the
        // same object must be handed to unbindService.
        mBleConnection = new BleConnection(mActivity);
        mBleConnection.addCallBackDevice(callBackDevice);
        Intent gattServiceIntent = new Intent(mContext, RobotRemotePenService.class);
        // BIND_AUTO_CREATE starts the pen service if it is not already running.
        mContext.bindService(gattServiceIntent, mBleConnection, Context.BIND_AUTO_CREATE);
    }

    private void stopBleService() {
        if (mBleConnection != null) mBleConnection.onDestroy();
        if (mContext != null && mBleConnection != null)
            mContext.unbindService(mBleConnection);
        // Clearing the field lets callbacks such as widthAndHeightChanged detect that no
        // connection remains.
        mBleConnection = null;
    }

    /**
     * Returns the name unchanged except for "X8E-A5", matched case-insensitively, which gets the
     * first 8 address characters appended. For example, "x8e-a5" with address "AA:BB:CC:DD:EE:FF"
     * gives "x8e-a5_AA:BB:CC"; an address of 8 characters or fewer gives "x8e-a5_". A null name is
     * returned as null.
     */
    private String getDeviceName(final String address, String name) {
        String head = "";
        if (!TextUtils.isEmpty(address)) {
            if (address.length() > 8) {
                head = address.substring(0, 8);
            }
        }

        String defName = name;
        String deviceName = "X8E-A5";
        if (!TextUtils.isEmpty(name) && deviceName.equalsIgnoreCase(name)) {
            defName = name + "_" + head;
        }
        return defName;
    }

    /**
     * BleConnection invokes these callbacks, and each one turns its event into a channel
     * invocation.
     */
    private BleConnection.ICallBackDevice callBackDevice = new BleConnection.ICallBackDevice() {
        @Override
        public void callBackAddr(DeviceEntity entity) {//scanned device notify
            Log.d(TAG, entity.getName() + "  callBackAddr : " + entity.getAddress());
            Map<String, Object> map = new HashMap<>();
            map.put("name", getDeviceName(entity.getAddress(), entity.getName()));
            // "uuid" carries the hardware address, the same value connectDevice expects back.
            map.put("uuid", entity.getAddress());
            mMethodChannel.invokeMethod("findNewDevice", map);
        }

        @Override
        public void widthAndHeightChanged(float side1, float side2) {//connect device notify
            if (mBleConnection == null) {
                Log.e(TAG, "widthAndHeightChanged bleConnection is null.");
                return;
            }
            RobotDevice curDevice = mBleConnection.getConnectedDevice();
            Map<String, Object> map = new HashMap<>();
            float width = side1;
            float height = side2;
            // the longer side is reported as width
            if (side1 > side2) {
                width = side1;
                height = side2;
            } else {
                width = side2;
                height = side1;
            }
            Log.d(TAG, "widthAndHeightChanged: " + width + " --- " + height);
            if (curDevice != null) {
                map.put("name", getDeviceName(curDevice.getAddress(), curDevice.getName()));
                map.put("uuid", curDevice.getAddress());
                // The battery is sent as the string form of getALLBatteryType. Width and height
                // are truncated by the int cast, e.g. 296.9 becomes 296.
                map.put("battery", mBleConnection.getDeviceBattery().getALLBatteryType().toString());
                map.put("width", (int) width);
                map.put("height", (int) height);
                mMethodChannel.invokeMethod("deviceInfoReady", map);
            } else {
                Log.e(TAG, "getConnectedDevice is null.");
            }
        }

        @Override
        public void deviceStateChanged(String address, int state) {//device connection state notify
            Map<String, Object> map = new HashMap<>();
            map.put("uuid", address);
            // The state code is forwarded unchanged from BleConnection.
            map.put("state", state);
            mMethodChannel.invokeMethod("deviceStateChanged", map);
        }

        @Override
        public void pointChanged(double x, double y, int state, double pressure) {
            Map<String, Object> map = new HashMap<>();
            map.put("state", state);
            // Pressure and coordinates lose their fractional parts in the int casts before they
            // are sent.
            map.put("pressure", (int) pressure);
            map.put("x", (int) x);
            map.put("y", (int) y);
            mMethodChannel.invokeMethod("penOriginPointChanged", map);
        }

        @Override
        public void onPermissionChanged(boolean isGrand) {
            // Unlike the other paths, this uses the callback's flag instead of re-checking the
            // permissions.
            if (!isGrand) {
                mBluetoothState = BLUETOOTH_NOT_GRAND;
            } else if (!isBluetoothOpened()) {
                mBluetoothState = BLUETOOTH_NOT_OPEN;
            } else {
                mBluetoothState = BLUETOOTH_OPENED;
            }
            //notice the state of bluetooth
            Map<String, Object> map = new HashMap<>();
            map.put("bluetooth", mBluetoothState);
            mMethodChannel.invokeMethod("bluetoothOpenOrNot", map);
            Log.d(TAG, "onPermissionChanged: " + mBluetoothState);
        }
    };

    private boolean isBluetoothOpened() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public boolean isLocationEnabled() {
        // Both fine and coarse location must be granted; the non-short-circuit & always runs both
        // checks.
        return checkPermissionGranted(permission.ACCESS_FINE_LOCATION) & checkPermissionGranted(permission.ACCESS_COARSE_LOCATION);
    }

    private boolean checkPermissionGranted(String permission2Check) {
        // PermissionChecker also considers app-op state, not only the runtime grant.
        int result = PermissionChecker.checkPermission(mContext, permission2Check, Process.myPid(), Process.myUid(), mContext.getPackageName());
        return result == PermissionChecker.PERMISSION_GRANTED;
    }

    private BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Objects.requireNonNull(action);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // 状态改变的广播
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    Log.d(TAG, "Bluetooth status: " + blueState);
                    switch (blueState) {
                        // Transitional states leave mBluetoothState as it was, but the current
                        // value is still broadcast below.
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // 蓝牙已开启
                            mBluetoothState = BLUETOOTH_OPENED;
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            // 蓝牙已关闭
                            mBluetoothState = BLUETOOTH_NOT_OPEN;
                            break;
                    }
                    break;
            }
            // Checked after the adapter switch so that missing permission overrides STATE_ON.
            if (!isLocationEnabled()) {
                mBluetoothState = BLUETOOTH_NOT_GRAND;
            }
            // Every broadcast, including transitional ones, re-sends the state to Dart.
            if (mMethodChannel != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("bluetooth", mBluetoothState);
                mMethodChannel.invokeMethod("bluetoothOpenOrNot", map);
            } else {
                Log.e(TAG, "mMethodChannel is null.");
            }
        }
    };

}
