/*
 * Sends each request type through a real FlutterModule and reads back, through DartSide, the last
 * call made on the "upimeMethod" channel. It checks the method name, the message list and the send
 * type. The module is initialized before each test so that its cached engine exists for DartSide
 * to wrap, and it is released afterwards. Control requests go out as "control" calls whose
 * arguments map holds "message" and "sendType". The dealtool request goes out as "dealTool" with
 * its own map.
 */
package cn.briretix.server.req;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cn.briretix.bridge.FlutterModule;
import cn.briretix.server.req.control.ClassDelayRequest;
import cn.briretix.server.req.control.DisableRequest1609;
import cn.briretix.server.req.control.EnableRequest1609;
import cn.briretix.server.req.control.ExecStateRequest;
import cn.briretix.server.req.control.HandsUpRequest;
import cn.briretix.server.req.control.HeaderLocRequest;
import cn.briretix.server.req.control.OnFixRequest1609;
import cn.briretix.server.req.control.VideoMarkRequest1609;
import cn.briretix.server.req.dealtool.ConvertToPdfRequest;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** What each request puts on the channel, as the whiteboard receives it. */
@RunWith(RobolectricTestRunner.class)
public class ControlRequestTest {
    /**
     * Module singleton; the same object is initialized and released around every test.
     */
    private final FlutterModule module = FlutterModule.Companion.getMODULE();
    private DartSide dart;

    @Before
    public void setUp() {
        module.init(RuntimeEnvironment.getApplication(), false);
        // Wraps the engine that the module cached under ENGINE_NAME, so it must run after init.
        dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
    }

    @After
    public void tearDown() {
        module.release(true);
    }

    /** Sends request and returns [message, sendType] of the "control" call the whiteboard got. */
    private List<?> sent(Request request) {
        request.send();
        // Calls pile up across the sends in a test, so only the last one is the request just sent;
        // an empty list would throw here.
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        DartSide.Call call = calls.get(calls.size() - 1);
        assertEquals("control", call.method);
        Map<?, ?> args = (Map<?, ?>) call.arguments;
        return Arrays.asList(args.get("message"), args.get("sendType"));
    }

    @Test
    public void controlMessages() {
        // Each setter adds its own bit, so 1 | 2 | 256 gives 259; enable requests go out with
        // sendType 2.
        assertEquals(Arrays.asList(Arrays.asList(2020, "s1", 1 | 2 | 256), 2),
                sent(new EnableRequest1609("s1").setAudioEnable().setDrawEnable().setMessageEnable()));
        // The camera id is not part of the message; only the video bit, 32, is.
        assertEquals(Arrays.asList(Arrays.asList(2020, "s1", 32), 2),
                sent(new EnableRequest1609("s1").setCameraId(2).setVideoEnable()));
        // The status preset with setStatus is not sent unchanged: 0x35 goes in and 0x11 comes out
        // after setAudioDisable.
        assertEquals(Arrays.asList(Arrays.asList(2021, "s2", 0x11), 2), sent(new DisableRequest1609("s2").setStatus(0x35).setAudioDisable()));
        // disableAllUser blanks the login name and sends 7, whatever user the request was built
        // for.
        assertEquals(Arrays.asList(2021, "", 7), sent(new DisableRequest1609("s2").disableAllUser()).get(0));
        assertEquals(Arrays.asList(Arrays.asList(3000, 21), 2), sent(new ExecStateRequest(ExecStateRequest.LOCAL_PIC_FINISH)));
        // Hands-up and class-delay requests use sendType 1 instead of 2; the delay of 20 is the
        // same value that ServiceManagerTest feeds back through code 13.
        assertEquals(Arrays.asList(Arrays.asList(6, 2), 1), sent(new HandsUpRequest(false)));
        assertEquals(Arrays.asList(Arrays.asList(13, 20), 1), sent(new ClassDelayRequest()));
        // These requests take the login name through a public field rather than the constructor.
        OnFixRequest1609 fix = new OnFixRequest1609();
        fix.loginName = "s1";
        assertEquals(Arrays.asList(2023, "s1"), sent(fix).get(0));
        VideoMarkRequest1609 mark = new VideoMarkRequest1609();
        mark.loginName = "s1";
        // The uid goes out as the string given, whereas HeaderLocRequest sends it as a number.
        mark.uid = "7";
        assertEquals(Arrays.asList(2022, "s1", "7"), sent(mark).get(0));
    }

    @Test
    public void headerLocationSendsPlaceOnlyWhenSetAndStacksUp() {
        // With only uid set, the message has no position, size or layer entries: just the code and
        // the uid as the number 7.
        HeaderLocRequest back = new HeaderLocRequest();
        back.uid = "7";
        assertEquals(Arrays.asList(Arrays.asList(2016, 7), 2), sent(back));

        HeaderLocRequest place = new HeaderLocRequest();
        place.uid = "7";
        place.left = 10;
        place.top = 20;
        place.width = 300;
        place.height = 200;
        // zindex is static and shared by every send, so it is read just before the send to learn
        // which value this send gets.
        int z = HeaderLocRequest.zindex;
        List<?> message = (List<?>) sent(place).get(0);
        // Left/top and width/height go out as double arrays; the delta of 0 demands exact values.
        assertArrayEquals(new double[]{10, 20}, (double[]) message.get(2), 0);
        assertArrayEquals(new double[]{300, 200}, (double[]) message.get(3), 0);
        assertEquals(z, message.get(4));
        // Each placed send raises the shared zindex by one, so resending the same request stacks
        // it above itself.
        assertEquals(z + 1, ((List<?>) sent(place).get(0)).get(4));
    }

    @Test
    public void dealToolRequest() {
        // Dealtool requests go out under their own method, with name, query and path in an
        // arguments map instead of a message list.
        new ConvertToPdfRequest("a=1", "/sdcard/x.ppt").send();
        List<DartSide.Call> calls = dart.calls("upimeMethod");
        DartSide.Call call = calls.get(calls.size() - 1);
        assertEquals("dealTool", call.method);
        assertEquals("{name=converToPdf, query=a=1, path=/sdcard/x.ppt}", call.arguments.toString());
    }
}
