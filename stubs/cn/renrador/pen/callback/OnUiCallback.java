/*
 * Stand-in for the pen device SDK (not served): the callback interface of the pen service, run on the
 * main thread. BleConnection implements it.
 */
package cn.renrador.pen.callback;

public interface OnUiCallback {
    void cleanDeviceDataWithType(int type);
    void cleanDeviceDataWithTypeCallBack(int type);
    void closeReportedData();
    void closeReportedDataCallBack(int result);
    void onCheckModuleUpdate();
    void onCheckModuleUpdateFinish(byte[] b);
    void onCheckPressureFinish(int num);
    void onCheckPressurePen();
    void onCheckPressureing();
    void onD7Point(int x, int y, int pressure, int tiltAngle, byte flag, int pageNumber, int nCategory, int nOwerID);
    void onD7ReadPoint(int x, int y, byte f);
    void onLargeOffLineNoteSyncFinished(String sheet, String s);
    void onOffLineNoteHeadReceived(String head);
    void onOffLineNoteSyncFinished(String sheet, byte[] result);
    void onPageInfo(int nCategory, int nOwerID);
    void onPageNumberAndCategory(long pagenumber, int category);
    void onPageNumberOnly(long pagenumber);
    void onPaperAngle(int angle);
    void onPenPointPaperType(int deviceType, int x, int y, int pressure, byte flag, long pagenumber, int category, int tiltangle, int angle, String nType);
    void onRobotKeyEvent(int keycode);
    void onSetSyncPassWordWithOldPasswordCallback(int status);
    void onSupportPenPressureCheck(boolean support);
    void onSyncProgress(String sheet, int progress, int sum);
    void onUpdateBattery(int percent);
    void onUpdateFirmwareFinished();
    void onUpdateFirmwareProgress(int progress, int sum, String type);
    void onUpdateModuleFinished();
    void onWritingDistanceChange(float distance);
    void opneReportedData();
    void opneReportedDataCallBack(int result);
    void reportProtectInfo(String protectPwd);
    void requetMemorySizeCallBack(int sizeLevel);
    void requetSleepTimeCallBack(int sleepTime);
    void setSyncPassWordWithOldPassWord(String javaPwd, String oldJavaPwd);
    void startSyncNoteWithPassWord(String password);
    void startSyncNoteWithPassWordCallBack(int status);
    void onStateChanged(int i, String s);
    void onPenServiceError(String s);
    void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte flag);
    void onPenPointPositionChanged(int deviceType, float x, float y, int pressure, byte flag, long lDiffTime);
    void onWidthAndHeight(int width, int height);
    void onRemoteOptimalPoint(int deviceType, float x, float y, float pressure, float tiltAngle, int power, int vendorID, int authorID, int pageNum, long distanceTimes, String xieyi);
    void onRenraDorState(int i);
}
