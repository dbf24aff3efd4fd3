/*
 * Wraps a Bluetooth pen service: the constructor requests fine-location permission, binds the
 * remote service and creates a scanner, and onServiceConnected later supplies the binder that
 * connect, disconnect, battery and device queries go through. Scan results are de-duplicated by
 * address in a static map and, like connection states, size changes and pen points, handed to one
 * static ICallBackDevice listener that every instance shares. onStateChanged maps the service's
 * numeric states to the Briretix constants, and the pen-position callbacks turn raw coordinates
 * into point and paper-size events. autoConnectDevice may run before the binder exists and is
 * retried from onServiceConnected; onDestroy releases binder, callback and binding.
 */
package com.briretix.robot;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.entity.DeviceEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.RenraDorService;
import cn.renrador.pen.RenraDorServiceImpl;
import cn.renrador.pen.callback.OnUiCallback;
import cn.renrador.pen.callback.RenraDorServiceCallback;
import cn.renrador.pen.model.Battery;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.scan.RobotScanCallback;
import cn.renrador.pen.scan.RobotScannerCompat;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

/**
 *  蓝牙连接
 */
public class BleConnection implements ServiceConnection, OnUiCallback {
    private String TAG = getClass().getSimpleName();

    private RxPermissions mRxPermission;

    private RenraDorService mPenService;

    private IRemoteRobotService mRobotServiceBinder;
    private RenraDorServiceCallback mPenServiceCallback;

    private RobotScannerCompat mRobotScannerCompat;
    private RobotScanCallback mRobotScanCallback;

    /**
     * Last paper size sent to the listener; starting at 0 means the first point with a nonzero
     * size reports widthAndHeightChanged.
     */
    private float mDeviceWidth = 0;
    private float mDeviceHeight = 0;

    /**
     * Static, so addCallBackDevice on any instance replaces the listener for all instances, and
     * the static MyScanCallback can reach it.
     */
    private static ICallBackDevice mCallBackDevice;


    /**
     * Preferences file and key holding the last saved device address, written by saveConnectInfo
     * and read by autoConnectDevice.
     */
    public static final String SP_PAIRED_DEVICE = "sp_paird";
    public static final String SP_PAIRED_KEY = "address";
    private SharedPreferences mPairedSp;

    /**
     * These values are what listeners receive in deviceStateChanged; onStateChanged translates the
     * service's own state numbers into them.
     */
    private static int BriretixDeviceConnecting = 0;//设备连接中
    private static int BriretixDeviceConnectSuccess = 1;//设备连接成功
    private static int BriretixDeviceConnectFail = 2;//设备连接失败
    private static int BriretixDeviceDisconnect = 3;//设备断开连接
    private static int BriretixDeviceInfoComplete = 4;//设备连接完成
    private static int BriretixDeviceNoDevice = 5;//无设备

    /**
     * Static address-to-name map that suppresses repeat scan results; stopScan clears it and
     * disConnectDevice removes the disconnected address.
     */
    private static ArrayMap<String, String> mDeviceInfo = new ArrayMap<>();
    private Context mContext;
    /**
     * Set by autoConnectDevice and checked in onServiceConnected, so an auto-connect requested
     * before the binder arrived runs once it does.
     */
    private boolean mCallAutoConnected = false;//已经调用了autoConnect
    private boolean mIsConnected = false;//是否连接上

    /**
     * Kept so a repeated checkSDPermission can cancel the earlier request first.
     */
    private Subscription mPermissionSub;

    public interface ICallBackDevice{
        void callBackAddr(DeviceEntity entity);
        void widthAndHeightChanged(float width,float height);
        void pointChanged(double x,double y,int state,double pressure);
        void deviceStateChanged(String mac,int state);
        void onPermissionChanged(boolean isGranted);
    }

    /**
     * The service callback is created before binding so it exists when onServiceConnected
     * registers it; the scanner is created last, and startScan guards against it being null.
     */
    public BleConnection(Activity context){

        mContext = context;
        mPairedSp = mContext.getSharedPreferences(SP_PAIRED_DEVICE, Context.MODE_PRIVATE);
        mRxPermission = new RxPermissions(context);
        //检查定位权限
        checkSDPermission();
        // Constructed with this instance; onServiceConnected registers it with the remote service
        // and links it to the binder's death.
        mPenServiceCallback = new RenraDorServiceCallback(this);

        //创建RobotPenServiceImpl实例
        mPenService = new RenraDorServiceImpl(context);
        //绑定RobotPenService
        mPenService.bindRenraDorService(context, this);

        //创建Compat类型回调
        mRobotScanCallback = new MyScanCallback();
        mRobotScannerCompat = new RobotScannerCompat(mRobotScanCallback);
    }

    /**
     * Results arrive in MyScanCallback.onResult, which forwards only addresses not yet seen.
     */
    public void startScan(){//手动扫描
        Log.d(TAG,"startScan...");
        if(mRobotScannerCompat != null){
            mRobotScannerCompat.startScan();
        }
    }

    public void addCallBackDevice(ICallBackDevice callBack ){
        mCallBackDevice = callBack;
    }

    /**
     * Returns null while the binder is not yet connected, after onDestroy, or when the remote call
     * throws.
     */
    public Battery getDeviceBattery(){
        if(mRobotServiceBinder!= null){
            try {
                return mRobotServiceBinder.getRemainBatteryEM();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public RobotDevice getConnectedDevice(){
        if(mRobotServiceBinder!= null){
            try {
                return mRobotServiceBinder.getConnectedDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Clearing the map means devices found in an earlier scan are reported again by the next one.
     */
    public void stopScan(){
        Log.d(TAG,"stopScan.");
        if(mRobotScannerCompat != null){
            mRobotScannerCompat.stopScan();
        }
        if(mDeviceInfo != null){
            mDeviceInfo.clear();
        }
    }

    /**
     * A connection is attempted only when no device is connected; the result is false when one
     * already is, when there is no binder, or when a remote call throws, otherwise it is the
     * service's own answer.
     */
    public boolean connectDevice(String deviceAddress){
        boolean isConnect = false;
        //蓝牙连接设备
        if(mRobotServiceBinder != null){
            try {
                RobotDevice device = mRobotServiceBinder.getConnectedDevice();

                if(device== null){
                    isConnect =mRobotServiceBinder.connectDevice(deviceAddress);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        Log.d(TAG,"connectDevice isConnect: "+isConnect);
        return isConnect;
    }

    /**
     * Removes the device from the scan map so it can be reported again, then disconnects;
     * resetting the flags stops onServiceConnected from auto-connecting later.
     */
    public void disConnectDevice(){
        Log.d(TAG,"disConnectDevice. ");
        //蓝牙断开设备
        if(mRobotServiceBinder != null){
            try {
                RobotDevice device = mRobotServiceBinder.getConnectedDevice();
                if(device != null && !TextUtils.isEmpty(device.getAddress())){
                    mDeviceInfo.remove(device.getAddress());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // A separate try block, so the disconnect is still attempted when the device lookup
            // above throws.
            try {
                mRobotServiceBinder.disconnectDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mCallAutoConnected = false;
        mIsConnected = false;
    }

    /**
     * The grant result is forwarded only if a listener is set when the result arrives; a listener
     * added later does not receive it.
     */
    private void checkSDPermission() {
        unsubscribe(mPermissionSub);
        mPermissionSub = mRxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(mCallBackDevice != null){
                            mCallBackDevice.onPermissionChanged(aBoolean);
                        }
                        if (!aBoolean) {

                        }
                    }
                });
    }

    /**
     * Empty or null addresses are ignored, so a previously saved address is kept; apply writes
     * asynchronously.
     */
    private void saveConnectInfo(String macAdress) {
        if (!TextUtils.isEmpty(macAdress)) {
            mPairedSp.edit().putString(SP_PAIRED_KEY, macAdress).apply();
        }
    }

    /**
     * Null or already unsubscribed entries are skipped via isSubscribed.
     */
    protected void unsubscribe(Subscription... subscription) {
        for (Subscription sub : subscription) {
            if (isSubscribed(sub)) {
                sub.unsubscribe();
            }
        }
    }

    protected boolean isSubscribed(Subscription sub) {
        return sub != null && !sub.isUnsubscribed();
    }

    /**
     * The flag is set before any check, so when this returns early for a missing binder,
     * onServiceConnected calls it again.
     */
    public void autoConnectDevice(){
        mCallAutoConnected = true;
        if(mContext == null ){
            Log.e(TAG,"autoConnectDevice context is null.");
            return;
        }
        mPairedSp = mContext.getSharedPreferences(SP_PAIRED_DEVICE, Context.MODE_PRIVATE);
        // An empty default means no saved address, and then no connection is attempted.
        String lastDeviceId = mPairedSp.getString(SP_PAIRED_KEY, "");
        boolean isConnected = false;

        if(mRobotServiceBinder == null) return;
        try {
            if (mPenService != null) {
                mRobotServiceBinder.changeReportOptimalPoint(false);//不上报

                RobotDevice connectDevice = mRobotServiceBinder.getConnectedDevice();
                // An already connected device counts as success; otherwise the saved address is
                // tried, e.g. a stored address with a true reply from connectDevice sets
                // mIsConnected to true.
                if (connectDevice == null ) {
                    if (!TextUtils.isEmpty(lastDeviceId)) {
                        Log.d(TAG,"ROBOT autoConnectDevice : "+lastDeviceId );
                        isConnected = mRobotServiceBinder.connectDevice(lastDeviceId);
                    }
                } else {
                    isConnected = true;
                    Log.d(TAG,"ROBOT autoConnectDevice: "+mRobotServiceBinder.getConnectedDevice().toString() );
                }

            } else {
                Log.e(TAG,"service is not started." );
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Records only this attempt's result; onServiceConnected retries while this is false and
        // the flag is set.
        mIsConnected = isConnected;
        Log.e(TAG,"autoConnectDevice is  "+isConnected);
    }

    /**
     * This and the following OnUiCallback overrides up to startSyncNoteWithPassWordCallBack have
     * empty bodies, so those events are received and dropped.
     */
    @Override
    public void cleanDeviceDataWithType(int type) {

    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int type) {

    }

    @Override
    public void closeReportedData() {

    }

    @Override
    public void closeReportedDataCallBack(int result) {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] b) {

    }

    @Override
    public void onCheckPressureFinish(int num) {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onD7Point(int x, int y, int pressure, int tiltAngle, byte flag, int pageNumber, int nCategory, int nOwerID) {

    }

    @Override
    public void onD7ReadPoint(int x, int y, byte f) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String sheet, String s) {

    }

    @Override
    public void onOffLineNoteHeadReceived(String head) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String sheet, byte[] result) {

    }

    @Override
    public void onPageInfo(int nCategory, int nOwerID) {

    }

    @Override
    public void onPageNumberAndCategory(long pagenumber, int category) {

    }

    @Override
    public void onPageNumberOnly(long pagenumber) {

    }

    @Override
    public void onPaperAngle(int angle) {

    }

    @Override
    public void onPenPointPaperType(int deviceType, int x, int y, int pressure, byte flag, long pagenumber, int category, int tiltangle, int angle, String nType) {

    }

    @Override
    public void onRobotKeyEvent(int keycode) {

    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int status) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean support) {

    }

    @Override
    public void onSyncProgress(String sheet, int progress, int sum) {

    }

    @Override
    public void onUpdateBattery(int percent) {

    }

    @Override
    public void onUpdateFirmwareFinished() {

    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int sum, String type) {

    }

    @Override
    public void onUpdateModuleFinished() {

    }

    @Override
    public void onWritingDistanceChange(float distance) {

    }

    @Override
    public void opneReportedData() {

    }

    @Override
    public void opneReportedDataCallBack(int result) {

    }

    @Override
    public void reportProtectInfo(String protectPwd) {

    }

    @Override
    public void requetMemorySizeCallBack(int sizeLevel) {

    }

    @Override
    public void requetSleepTimeCallBack(int sleepTime) {

    }

    @Override
    public void setSyncPassWordWithOldPassWord(String javaPwd, String oldJavaPwd) {

    }

    @Override
    public void startSyncNoteWithPassWord(String password) {

    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int status) {

    }

    /**
     * Static nested class, so it reaches only the static map and listener, not any one instance's
     * state.
     */
    private static class MyScanCallback extends RobotScanCallback{
        private String TAG = this.getClass().getSimpleName();
        @Override
        public void onResult(BluetoothDevice bluetoothDevice, int rssi, boolean isBle) {
            DeviceEntity entity = new DeviceEntity(bluetoothDevice);

            // Only the first result per address is forwarded; later results for it are dropped
            // until stopScan or disConnectDevice removes the entry.
            if(mDeviceInfo.get(entity.getAddress())!= null){
                return;
            }

            mDeviceInfo.put(entity.getAddress(),entity.getName());

            if(mCallBackDevice != null){
                mCallBackDevice.callBackAddr(entity);
            }
        }

        @Override
        public void onFailed(int i) {
            // The failure code is only logged; the listener is not told.
            Log.e(TAG," onFailed: "+i);
        }
    }
    //ServiceConnection start

    /**
     * 与Robot_pen连接后会回调
     * @param name The concrete component name of the service that has been connected.
     * @param iBinder The IBinder of the Service's communication channel, which you can now make calls on.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        // Order matters: the binder is wrapped, the callback registered, then linked to binder
        // death, and only then is a pending auto-connect resumed.
        Log.d(TAG,"bleconnection onServiceConnected: "+name+" , service: "+iBinder);
        //获取RemoteRobotService
        mRobotServiceBinder = IRemoteRobotService.Stub.asInterface(iBinder);

        //注册RemoteRobotCallback
        try {
            if (mRobotServiceBinder != null) {
                mRobotServiceBinder.registCallback(mPenServiceCallback);
                mRobotServiceBinder.changeReportOptimalPoint(false);
            }
            iBinder.linkToDeath(mPenServiceCallback,0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Example: autoConnectDevice called right after construction finds no binder and returns
        // with the flag set and mIsConnected false, so it runs here.
        if(mCallAutoConnected && !mIsConnected ){
            autoConnectDevice();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Both flags are reset, so a later reconnect of the service does not auto-connect unless
        // autoConnectDevice is called again; the old binder reference is kept.
        Log.d(TAG,"bleconnection onServiceDisconnected: "+name);
        mCallAutoConnected = false;
        mIsConnected = false;
        if(mRobotServiceBinder != null) {
            try {
                mRobotServiceBinder.changeReportOptimalPoint(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStateChanged(int i, String s) {
        Log.d(TAG,"ROBOT onStateChanged : "+i+" , s:"+s);
        //未列出的状态原样回调
        int state = i;
        // Per the logs, 0 is disconnected, 2 connected, 6 device info and 3 error; each is mapped
        // to the matching Briretix constant.
        switch (i){
            case 1:
                state = BriretixDeviceConnecting;
                break;
            case 0:
                Log.i(TAG,"STATE_DISCONNECTED");
                state = BriretixDeviceDisconnect;
                break;
            case 2:
                Log.i(TAG,"STATE_CONNECTED");
                state = BriretixDeviceConnectSuccess;
                break;
            case 7:
                state = BriretixDeviceNoDevice;
                break;
            case 6:
                // Whatever happens in this block, the state reported is BriretixDeviceInfoComplete,
                // even if the lookup threw or returned no device.
                try {
                    Log.i(TAG,"STATE_DEVICE_INFO");
                    RobotDevice connectedDevice = null;
                    if (mRobotServiceBinder != null) {
                        connectedDevice = mRobotServiceBinder.getConnectedDevice();
                    }
                    if(connectedDevice != null){
                        String bleWarever =connectedDevice.getBleFirmwareVerStr();
                        Log.d(TAG,"ROBOT device_blewarever :"+bleWarever);
                        // The address is saved only for device versions above 0 other than P1, so
                        // such devices do not overwrite the stored address used by
                        // autoConnectDevice.
                        if(connectedDevice.getDeviceVersion() > 0 && connectedDevice.getDeviceVersion()!= DeviceType.P1.getValue()){
                            saveConnectInfo(connectedDevice.getAddress());
                        }

                        // A DevicePoint with the device type yields the paper size; storing it
                        // here keeps the position callbacks from reporting the same size again.
                        DevicePoint devicePoint = new DevicePoint();
                        devicePoint.setDeviceType(connectedDevice.getDeviceVersion());
                        mDeviceWidth = devicePoint.getWidth();
                        mDeviceHeight = devicePoint.getHeight();
                        if(mCallBackDevice != null){
                            mCallBackDevice.widthAndHeightChanged(devicePoint.getWidth(),devicePoint.getHeight());
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                //到这个状态说明连接真正链接上了
                state = BriretixDeviceInfoComplete;
                break;
            case 3:
                state = BriretixDeviceConnectFail;
                Log.i(TAG,"STATE_ERROR");
                break;
            default:
                break;
        }

        //回调 连接状态
        if(mCallBackDevice != null){
            // The service's string argument is passed as the listener's mac parameter, for every
            // state including the unlisted ones.
            mCallBackDevice.deviceStateChanged(s,state);
        }
    }

    @Override
    public void onPenServiceError(String s) {
        Log.e(TAG,"onPenServiceError , s:"+s);
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte flag) {
        // The DevicePoint is used only to look up the paper size for deviceType; the size is
        // reported only when it differs from the last one sent.
        DevicePoint devicePoint = DevicePoint.obtain(deviceType, x, y, pressure, flag);
        if(mDeviceWidth != devicePoint.getWidth() || mDeviceHeight != devicePoint.getHeight()){
            mDeviceWidth = devicePoint.getWidth();
            mDeviceHeight = devicePoint.getHeight();
            if(mCallBackDevice != null){
                mCallBackDevice.widthAndHeightChanged(mDeviceWidth,mDeviceHeight);
            }
        }
        if(mCallBackDevice != null){
            // Arguments go in the order x, y, flag, pressure, filling the state and pressure
            // parameters.
            mCallBackDevice.pointChanged(x,y,flag,pressure);
        }

    }

    @Override
    public void onPenPointPositionChanged(int deviceType, float x, float y, int pressure, byte flag, long lDiffTime) {
        // Coordinates are cast to int only for the size lookup; the listener receives the original
        // float values, widened to double.
        DevicePoint devicePoint = DevicePoint.obtain(deviceType, (int)x, (int)y, pressure, flag);

        if(mDeviceWidth != devicePoint.getWidth() || mDeviceHeight != devicePoint.getHeight()){
            mDeviceWidth = devicePoint.getWidth();
            mDeviceHeight = devicePoint.getHeight();
            if(mCallBackDevice != null){
                mCallBackDevice.widthAndHeightChanged(mDeviceWidth,mDeviceHeight);
            }
        }

        if(mCallBackDevice != null){
            mCallBackDevice.pointChanged(x, y, flag, pressure);
        }
    }

    @Override
    public void onWidthAndHeight(int width, int height) {
        Log.d(TAG,"onWidthAndHeight: " + width + "---" + height);
    }

    @Override
    public void onRemoteOptimalPoint(int deviceType, float x, float y, float pressure, float tiltAngle, int power, int vendorID, int authorID, int pageNum, long distanceTimes, String xieyi) {
        // The fixed pressure and the power passed as flag only feed the size lookup; the listener
        // gets values computed separately below.
        DevicePoint devicePoint = DevicePoint.obtain(deviceType, (int) x, (int) y, 800, (byte) power);

        if(mDeviceWidth != devicePoint.getWidth() || mDeviceHeight != devicePoint.getHeight()){
            mDeviceWidth = devicePoint.getWidth();
            mDeviceHeight = devicePoint.getHeight();
            if(mCallBackDevice != null){
                mCallBackDevice.widthAndHeightChanged(mDeviceWidth,mDeviceHeight);
            }
        }

        if(mCallBackDevice != null){
            // The state parameter receives the pressure truncated and floored at 0 (e.g. 512.9
            // gives 512, 0.7 and -3 give 0), and the pressure parameter is always 0.
            mCallBackDevice.pointChanged(x, y, pressure > 0 ? (int) pressure : 0, 0);
        }
    }

    @Override
    public void onRenraDorState(int i) {
        Log.d(TAG,"onRenraDorState: "+i);
    }

    /**
     * Teardown order: leave sync or OTA mode, unregister the callback, unlink death, drop the
     * binder, unbind the service, then destroy the callback; the static listener and scan map are
     * not cleared.
     */
    public void onDestroy(){
        if(mRobotServiceBinder != null){
            try {
                byte mode = mRobotServiceBinder.getCurrentMode();
                //10: 同步模式, 6: OTA 模式
                if(mode == 10){
                    mRobotServiceBinder.exitSyncMode();
                }else if(mode == 6){
                    mRobotServiceBinder.exitOTA();
                }

                if(mPenServiceCallback != null){
                    mRobotServiceBinder.unRegistCallback(mPenServiceCallback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Kept apart with a broad catch, so a failure here still lets the binder be dropped
            // and the service unbound below.
            try {
                mRobotServiceBinder.asBinder().unlinkToDeath(mPenServiceCallback,0);
            }catch (Exception e){
                e.printStackTrace();
            }

            // With the binder null, the query methods return null or false and a repeated
            // onDestroy skips this block.
            mRobotServiceBinder = null;

        }

        try {
            if(mPenService!= null && mContext != null){
                mPenService.unBindRenraDorService(mContext, this);
            }
            // The callback is destroyed after unbinding and then nulled, so a repeated onDestroy
            // skips it.
            if(mPenServiceCallback != null){
                mPenServiceCallback.onDestroy();
                mPenServiceCallback= null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
