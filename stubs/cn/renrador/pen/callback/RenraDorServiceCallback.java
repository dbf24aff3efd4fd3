/*
 * Stand-in for the pen device SDK (not served): the callback a client registers with the pen service
 * (IRemoteRobotService.registCallback). The service calls it from its own thread; each event is handed
 * to the OnUiCallback on the main thread. It is also the death recipient of the service's binder.
 */
package cn.renrador.pen.callback;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class RenraDorServiceCallback implements IBinder.DeathRecipient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile OnUiCallback mUi;

    public RenraDorServiceCallback(OnUiCallback ui) {
        mUi = ui;
    }

    private void post(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnUiCallback ui = mUi;
                if (ui != null) event.to(ui);
            }
        });
    }

    private interface Event {
        void to(OnUiCallback ui);
    }

    public void onStateChanged(final int state, final String address) {
        post(ui -> ui.onStateChanged(state, address));
    }

    public void onPenServiceError(final String msg) {
        post(ui -> ui.onPenServiceError(msg));
    }

    public void onPenPositionChanged(final int deviceType, final int x, final int y, final int pressure, final byte flag) {
        post(ui -> ui.onPenPositionChanged(deviceType, x, y, pressure, flag));
    }

    public void onRemoteOptimalPoint(final int deviceType, final float x, final float y, final float pressure, final int power) {
        post(ui -> ui.onRemoteOptimalPoint(deviceType, x, y, pressure, 0, power, 0, 0, 0, 0, ""));
    }

    @Override
    public void binderDied() {
        onPenServiceError("pen service died");
    }

    /** No event reaches the OnUiCallback after this. */
    public void onDestroy() {
        mUi = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
