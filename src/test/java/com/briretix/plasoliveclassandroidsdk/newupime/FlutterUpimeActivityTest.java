package com.briretix.plasoliveclassandroidsdk.newupime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.briretix.bridge.BriretixFragment;
import cn.briretix.bridge.FlutterModule;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.newupime.function.CameraListFragment;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class screen as a host app starts it (Intent extras), with the whiteboard played through the
 * Flutter stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class FlutterUpimeActivityTest {
    private ActivityController<FlutterUpimeActivity> controller;
    private FlutterUpimeActivity activity;
    private DartSide dart;

    private void start(String userType, String mediaType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterUpimeActivity.class)
                .putExtra(FlutterUpimeActivity.EXTRA_QUERY, "meetingId=m1&loginName=t1&userType=" + userType + "&mediaType=" + mediaType)
                .putExtra(FlutterUpimeActivity.EXTRA_TOKEN, "tok")
                .putExtra(FlutterUpimeActivity.EXTRA_USER_NAME, "Teacher")
                .putExtra(FlutterUpimeActivity.EXTRA_INVITE_CODE, "123456")
                .putExtra(FlutterUpimeActivity.EXTRA_FEATURES, 8);
        controller = Robolectric.buildActivity(FlutterUpimeActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FlutterModule.Companion.getMODULE().release(true);
    }

    private void control(Object... message) {
        Map<String, Object> args = new HashMap<>();
        args.put("message", new ArrayList<>(Arrays.asList(message)));
        dart.call("upimeMethod", "control", args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start_buildsWhiteboardAndCameraStrip_andSendsParamsOnReady() {
        start("speaker", "video");
        Fragment board = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_w);
        assertTrue(board instanceof BriretixFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.cl_camera) instanceof CameraListFragment);

        dart.call("upimeMethod", "ready", null);
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        DartSide.Call recorder = calls.get(calls.size() - 1);
        assertEquals("recorder", recorder.method);
        Map<?, ?> params = (Map<?, ?>) recorder.arguments;
        assertEquals("m1", params.get("taskId"));
        assertEquals("tok", params.get("access_token"));
        assertEquals("Teacher", params.get("name"));
        assertNotNull(params.get("theme"));
    }
}
