/*
 * Checks the pen plugin under Robolectric with a RobotRemotePenService built by Robolectric, a
 * Flutter engine whose channel traffic DartSide records, and a SimulatedPen. Tests change the
 * pen's state or call a channel method through call(). They then run idle() to drain the main
 * looper before reading what the plugin sent, through sent() and states(). attach() must come
 * before call(), since it sets dart. tearDown stops any scan and switches the pen off so nothing
 * carries into the next test.
 */
package com.briretix.robot_pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.service.RobotRemotePenService;
import cn.renrador.pen.service.SimulatedPen;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartSide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pen plugin as the class screen's engine attaches it: Dart played through DartSide, the pen by SimulatedPen. */
@RunWith(RobolectricTestRunner.class)
public class RenraDorPluginTest {
    /**
     * Every call and every recorded message is filtered by this name, so it has to match the name
     * the plugin gives its channel.
     */
    private static final String CHANNEL = "robot_pen";
    private static final String PEN = "AB:CD:EF:12:34:56";
    /**
     * Both location permissions: setUp grants them, while bluetoothState and
     * refusedLocationGivesState2 deny them to drive the bluetooth state to 2.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Application app;
    private FragmentActivity activity;
    private FlutterFragment fragment;
    private DartSide dart;
    private SimulatedPen pen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Maps RobotRemotePenService to the binder of a service created here, so a bind by the
        // plugin in this test receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RobotRemotePenService.class),
                Robolectric.setupService(RobotRemotePenService.class).onBind(null));
        // Every test starts with this X8E pen switched off; tests that need another pen replace
        // the field.
        pen = pen(PEN, "X8E-A5", DeviceType.X8E);
    }

    @After
    public void tearDown() {
        // Tests that never attach have no DartSide, hence the null check; an open scan is stopped
        // so it does not outlive the test.
        if (dart != null) dart.call(CHANNEL, "stopScanDevice", null);
        pen.switchOff();
        idle();
    }

    private static SimulatedPen pen(String address, String name, DeviceType type) {
        // The shadow remote device gets the name, so the plugin reading it through
        // BluetoothAdapter sees the same name the SimulatedPen carries.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setName(name);
        return new SimulatedPen(address, name, type.getValue());
    }

    /** As FlutterModule and the class screen do: an engine (plugins registered), Dart run, a FlutterFragment shown. */
    private void attach() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        // The engine is cached under "pen" after its entrypoint runs; withCachedEngine below looks
        // it up by that key, so the two strings must match.
        FlutterEngineCache.getInstance().put("pen", engine);
        dart = DartSide.of(engine);
        fragment = FlutterFragment.withCachedEngine("pen").build();
        // commitNow attaches the fragment synchronously, so the engine and its plugins are
        // attached to the activity before attach() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static void idle() {
        // Plugin events posted to the main looper are only recorded once this runs them, which is
        // why tests call it before reading sent().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object call(String method, Object arguments) {
        DartSide.Reply reply = dart.call(CHANNEL, method, arguments);
        // An unanswered call fails with the method name in the message; an answered one may still
        // carry a null result, as scanDeviceAll and autoConnect do.
        assertTrue(method + " answered", reply.answered);
        return reply.result;
    }

    private List<Object> sent(String method) {
        List<Object> list = new ArrayList<>();
        for (DartSide.Call c : dart.calls(CHANNEL)) {
            if (c.method.equals(method)) list.add(c.arguments);
        }
        return list;
    }

    private List<Object> states(String address) {
        List<Object> list = new ArrayList<>();
        for (Object o : sent("deviceStateChanged")) {
            Map<?, ?> m = (Map<?, ?>) o;
            // Each deviceStateChanged argument is cast to a map, and only states whose uuid equals
            // the address are kept, so events for other pens drop out.
            if (address.equals(m.get("uuid"))) list.add(m.get("state"));
        }
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Pairs arguments as key then value: map("x", 100, "y", 200) gives {x=100, y=200}; an odd
        // count throws ArrayIndexOutOfBoundsException on the last key, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void connect() {
        // The pen must be on before attach and connectDevice; the first idle runs what attaching
        // posted, and the second delivers the connection states.
        pen.switchOn();
        attach();
        idle();
        assertEquals(true, call("connectDevice", PEN));
        idle();
    }

    private String saved() {
        return app.getSharedPreferences("sp_paird", Context.MODE_PRIVATE).getString("address", null);
    }

    @Test
    public void platformVersion() {
        attach();
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null));
        assertTrue(dart.call(CHANNEL, "noSuchMethod", null).notImplemented);
    }

    /** Each pen is reported once per scan; "X8E-A5" gets the first 8 address characters, other names stay. */
    @Test
    public void scanReportsEachPenOnceWithItsName() {
        attach();
        idle();
        assertEquals(null, call("scanDeviceAll", null));
        pen.switchOn();
        pen.advertise();
        idle();
        // Switching on and advertising yields a single report, whose name is the pen name, an
        // underscore and the first eight characters of its address.
        assertEquals(Arrays.asList(map("name", "X8E-A5_AB:CD:EF", "uuid", PEN)), sent("findNewDevice"));

        call("stopScanDevice", null);
        pen.advertise();
        // A new scan reports the same pen again, taking the count from 1 to 2.
        call("scanDeviceAll", null);
        idle();
        assertEquals(2, sent("findNewDevice").size());

        pen.switchOff();
        SimulatedPen other = pen("11:22:33:44:55:66", "T8A", DeviceType.X8E);
        other.switchOn();
        idle();
        // Switching on alone is enough here, and a name other than X8E-A5 passes through unchanged
        // as the third report.
        assertEquals(map("name", "T8A", "uuid", "11:22:33:44:55:66"), sent("findNewDevice").get(2));
        other.switchOff();
    }

    /** Service states 1, 2, 6 reach Dart as 0, 1, 4; device info follows with battery and the long side as width. */
    @Test
    public void connectReportsStateAndDeviceInfo() {
        pen.setBattery(80);
        connect();

        // A connection that completes gives exactly three states, with no disconnect or no-device
        // state in between.
        assertEquals(Arrays.asList(0, 1, 4), states(PEN));
        // Battery 80 is expected to show as HIGH, and width takes the larger of the two sides,
        // 22600 against 16650.
        assertEquals(Arrays.asList(map("name", "X8E-A5_AB:CD:EF", "uuid", PEN, "battery", "HIGH",
                "width", 22600, "height", 16650)), sent("deviceInfoReady"));
        assertEquals(PEN, saved());
        assertEquals(false, call("connectDevice", PEN));
    }

    /** A P1 pen is not saved for autoConnect; an address no pen answers gives state 5 (no device). */
    @Test
    public void p1IsNotSavedAndAbsentPenIsNoDevice() {
        pen = pen("01:02:03:04:05:06", "P1", DeviceType.P1);
        pen.switchOn();
        attach();
        idle();
        assertEquals(true, call("connectDevice", "01:02:03:04:05:06"));
        idle();
        assertEquals(Arrays.asList(0, 1, 4), states("01:02:03:04:05:06"));
        // The P1 pen connects with the same three states, yet no address is saved for autoConnect.
        assertEquals(null, saved());

        call("disconnectDevice", null);
        // The setUp pen at PEN was replaced before being switched on, so nothing answers there:
        // the call returns false and a single state 5 follows.
        assertEquals(false, call("connectDevice", PEN));
        idle();
        assertEquals(Arrays.asList(5), states(PEN));
    }

    /** autoConnect asked before the service is bound connects the saved pen once it is. */
    @Test
    public void autoConnectUsesSavedAddress() {
        app.getSharedPreferences("sp_paird", Context.MODE_PRIVATE).edit().putString("address", PEN).commit();
        pen.switchOn();
        attach();
        assertEquals(null, call("autoConnect", null));
        // autoConnect answers at once, but no state is reported until idle lets the service bind
        // and the saved pen connect.
        assertTrue(sent("deviceStateChanged").isEmpty());
        idle();
        assertEquals(Arrays.asList(0, 1, 4), states(PEN));
    }

    /** Disconnecting reports state 3 and lets the next scan report the pen again; so does switching it off. */
    @Test
    public void disconnectAndSwitchOff() {
        scanThenConnect();
        call("disconnectDevice", null);
        idle();
        assertEquals(Arrays.asList(0, 1, 4, 3), states(PEN));
        pen.advertise();
        idle();
        assertEquals(2, sent("findNewDevice").size());

        assertEquals(true, call("connectDevice", PEN));
        pen.switchOff();
        idle();
        // Switching the pen off while connected repeats the same sequence and ends in 3, as a
        // disconnect does.
        assertEquals(Arrays.asList(0, 1, 4, 3, 0, 1, 4, 3), states(PEN));
    }

    private void scanThenConnect() {
        pen.switchOn();
        attach();
        idle();
        call("scanDeviceAll", null);
        idle();
        assertEquals(1, sent("findNewDevice").size());
        call("connectDevice", PEN);
        idle();
    }

    @Test
    public void penPointsReachDart() {
        connect();
        pen.write(100, 200, 500);
        pen.lift(110, 210);
        idle();
        // A pen-down point arrives with state 17 and its pressure, a lift with state 16 and
        // pressure 0, each with its own coordinates.
        assertEquals(Arrays.asList(map("state", 17, "pressure", 500, "x", 100, "y", 200),
                map("state", 16, "pressure", 0, "x", 110, "y", 210)), sent("penOriginPointChanged"));
    }

    /** 1 on, 0 off, from the adapter on request and from the state broadcast; missing location wins with 2. */
    @Test
    public void bluetoothState() {
        attach();
        idle();
        // Order of the five expected reports: the enabled adapter gives 1, the disabled one 0, a
        // STATE_ON broadcast 1, STATE_OFF 0, and STATE_ON after coarse location is denied gives 2,
        // since missing location wins over the adapter state.
        call("getBluetoothState", null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        call("getBluetoothState", null);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(Arrays.asList(map("bluetooth", 1), map("bluetooth", 0), map("bluetooth", 1), map("bluetooth", 0),
                map("bluetooth", 2)), sent("bluetoothOpenOrNot"));
    }

    /** The user refusing the location request asked on attach gives bluetooth 2. */
    @Test
    public void refusedLocationGivesState2() {
        shadowOf(app).denyPermissions(LOCATION);
        attach();
        // Attaching with location denied starts a permission request, seen as the next started
        // activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // The user's refusal is delivered straight to the fragment tagged RxPermissions, found on
        // the platform fragment manager rather than the support one.
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(Arrays.asList(map("bluetooth", 2)), sent("bluetoothOpenOrNot"));
    }

    /** Leaving the class screen unbinds the pen service: points no longer reach Dart, not even one already on its way. */
    @Test
    public void detachUnbinds() {
        connect();
        pen.write(100, 200, 500);
        // Removing the fragment ends the class screen, and the point written just before must not
        // reach Dart either.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        idle();
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
        pen.write(100, 200, 500);
        idle();
        // Neither the point written before removal nor the one after is sent.
        assertTrue(sent("penOriginPointChanged").isEmpty());
    }
}
