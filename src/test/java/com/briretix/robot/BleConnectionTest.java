/*
 * Checks how BleConnection passes pen service state changes on to its registered callbacks. The
 * pen service binding is registered before each test, a connection is built on a plain activity,
 * and deviceStateChanged records each onStateChanged call in order as a "mac:state" string.
 */
package com.briretix.robot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import cn.renrador.model.entity.DeviceEntity;
import cn.renrador.pen.service.RobotRemotePenService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BleConnectionTest {

    /**
     * JUnit makes a new instance per test, so this list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Only deviceStateChanged records anything; the other callbacks are ignored.
     */
    private final BleConnection.ICallBackDevice listener = new BleConnection.ICallBackDevice() {
        @Override public void callBackAddr(DeviceEntity entity) { }
        @Override public void widthAndHeightChanged(float width, float height) { }
        @Override public void pointChanged(double x, double y, int state, double pressure) { }
        @Override public void deviceStateChanged(String mac, int state) { events.add(mac + ":" + state); }
        @Override public void onPermissionChanged(boolean isGranted) { }
    };

    /**
     * Registers the service so that a bind to RobotRemotePenService during the test is answered.
     */
    @Before
    public void bindPenService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RobotRemotePenService.class),
                Robolectric.setupService(RobotRemotePenService.class).onBind(null));
    }

    /** Service states the code does not list pass through unchanged; 3 (error) becomes 2 (fail). */
    @Test
    public void serviceStatesAreMappedForDart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BleConnection connection = new BleConnection(activity);
        connection.addCallBackDevice(listener);

        // Three calls with distinct addresses let one string check both the mapping and the order.
        connection.onStateChanged(3, "A");
        connection.onStateChanged(4, "B");
        connection.onStateChanged(9, "C");

        assertEquals("[A:2, B:4, C:9]", events.toString());
    }
}
