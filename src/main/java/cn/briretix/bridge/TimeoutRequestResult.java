/*
 * Wraps a Flutter request result so that it unregisters itself from FlutterModule once any reply
 * arrives, or once the timeout passes after startTiming. Each path runs removeResult, which also
 * cancels the pending timer.
 */
package cn.briretix.bridge;

import android.os.Handler;

import org.apache.log4j.Logger;

public class TimeoutRequestResult extends RequestResult {
    private Logger logger = Logger.getLogger(TimeoutRequestResult.class);
    private Handler handler;
    private int timeout;

    public TimeoutRequestResult() {
        this(10000);
    }

    public TimeoutRequestResult(int timeoutMs) {
        timeout = timeoutMs;
        // The no-argument Handler binds to the constructing thread's Looper, which also runs the
        // timeout callback.
        handler = new Handler();
    }

    public void onTimeout() {
        logger.debug("onTimeout");
    }

    @Override
    public void notImplemented() {
        super.notImplemented();
        removeResult();
    }

    @Override
    public void success(Object result) {
        super.success(result);
        removeResult();
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        super.error(errorCode, errorMessage, errorDetails);
        removeResult();
    }

    public void startTiming() {
        // Nothing times out unless this is called; the result is removed before the onTimeout hook
        // runs.
        handler.postDelayed(() -> {
            removeResult();
            onTimeout();
        }, timeout);
    }

    private void removeResult() {
        FlutterModule.Companion.getMODULE().removeFlutterResult(this);
        handler.removeCallbacksAndMessages(null);
    }
}
