package cn.briretix.bridge;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/** The whiteboard's answer to a Request; logs it unless a subclass does more. */
public class RequestResult implements MethodChannel.Result {
    private static final String TAG = "RequestResult";

    /**
     * Subclasses override these to act on the answer; the base only logs each outcome,
     * notImplemented included.
     */
    @Override
    public void success(Object result) {
        Log.d(TAG, "success: " + result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        Log.e(TAG, "error: " + errorCode + " " + errorMessage + " " + errorDetails);
    }

    @Override
    public void notImplemented() {
        Log.w(TAG, "notImplemented");
    }
}
