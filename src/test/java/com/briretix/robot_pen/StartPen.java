/*
 * Runs the pen plugin startup as a standalone program. main runs the Robolectric class Run through
 * JUnitCore, prints failure traces and exits with 0 on success or 1 otherwise. Run prepares
 * permissions, Bluetooth, the pen service binding and a named remote device. It then attaches a
 * cached engine through a FlutterFragment and drives the robot_pen channel step by step, printing
 * each call in both directions while the simulated pen switches on, writes, lifts and switches
 * off.
 */
package com.briretix.robot_pen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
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

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pen plugin's start under Robolectric: an engine registers it, a FlutterFragment attaches it, and
 * Dart (played here) scans, connects the simulated pen and receives what it writes; prints each call.
 */
public class StartPen {

    public static void main(String[] args) {
        // Set before JUnitCore starts Robolectric, so this run does not use preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a calling script tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() {
            Application app = RuntimeEnvironment.getApplication();
            // Location permissions and an enabled adapter are in place before any scan request is
            // sent.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RobotRemotePenService.class),
                    Robolectric.setupService(RobotRemotePenService.class).onBind(null));
            String address = "AB:CD:EF:12:34:56";
            // The remote device gets the same name as the simulated pen, so address and name
            // agree.
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setName("X8E-A5");
            SimulatedPen pen = new SimulatedPen(address, "X8E-A5", DeviceType.X8E.getValue());

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FlutterEngine engine = new FlutterEngine(activity);
            engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            // Cached as "pen", so withCachedEngine("pen") below attaches this engine rather than
            // building a new one.
            FlutterEngineCache.getInstance().put("pen", engine);
            DartSide dart = DartSide.of(engine);
            // Every call native code makes on robot_pen is printed, not answered.
            dart.setHandler("robot_pen", (call, result) -> System.out.println("native -> Dart: " + call.method + " " + call.arguments));
            // commitNow attaches the fragment synchronously, so the plugin is attached before the
            // first send.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FlutterFragment.withCachedEngine("pen").build()).commitNow();
            idle();

            send(dart, "getBluetoothState", null);
            send(dart, "scanDeviceAll", null);
            System.out.println("-> pen switched on");
            // Each pen action is followed by idle, so callbacks it posts reach Dart before the
            // next step.
            pen.switchOn();
            idle();
            send(dart, "stopScanDevice", null);
            send(dart, "connectDevice", address);
            idle();
            System.out.println("-> pen writes");
            pen.write(1200, 3400, 600);
            pen.lift(1210, 3410);
            idle();
            System.out.println("-> pen switched off");
            pen.switchOff();
            idle();
        }

        /**
         * Prints the call and the result that dart.call returns; a null argument prints only the
         * method name.
         */
        private static void send(DartSide dart, String method, Object arguments) {
            System.out.println("Dart -> native: " + method + (arguments == null ? "" : " " + arguments)
                    + " = " + dart.call("robot_pen", method, arguments).result);
        }

        private static void idle() {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
