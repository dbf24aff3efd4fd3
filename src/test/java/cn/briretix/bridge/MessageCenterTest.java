/*
 * Checks MessageCenter through the shared module's engine, with DartSide sending "control" calls
 * as Dart would. Observers subscribe under one or more MessageKeys and are recorded so tearDown
 * can unsubscribe them from the singleton center. Each test drives real calls through the
 * "upimeMethod" channel. The tests cover key equality, parsing of a raw message list into a typed
 * message, and the rule that a message stops at the first observer that handles it.
 */
package cn.briretix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.briretix.bridge.msg.CtrlMessageKey;
import cn.briretix.bridge.msg.ExecEventMessage;
import cn.briretix.bridge.msg.Message;
import cn.briretix.bridge.msg.MessageCenter;
import cn.briretix.bridge.msg.MessageKey;
import cn.briretix.bridge.msg.MessageObserver;
import cn.briretix.bridge.msg.ToolBarPowerMessage;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** MessageCenter's key matching, type filtering and first-observer-answers rule; CTMessage parsing. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private final FlutterModule module = FlutterModule.Companion.getMODULE();
    /**
     * Every observer subscribed through observe, kept so tearDown can remove each one from the
     * singleton center.
     */
    private final List<MessageObserver> observers = new ArrayList<>();
    private DartSide dart;

    /**
     * Subscribes an observer that records every message it is given and, when handles is true,
     * answers with the message's type. Its return value is handles, and a false return lets the
     * message pass on to later observers.
     */
    private MessageObserver observe(List<Message> got, boolean handles, MessageKey... keys) {
        MessageObserver observer = (message, result) -> {
            got.add(message);
            if (handles) {
                // The answer becomes the result of Dart's call, which is how the test sees 2007 in
                // the reply.
                result.success(message.getType());
            }
            return handles;
        };
        MessageCenter.INSTANCE.subscribe(observer, keys);
        observers.add(observer);
        return observer;
    }

    @Before
    public void setUp() {
        module.init(RuntimeEnvironment.getApplication(), false);
        dart = DartSide.of(FlutterEngineCache.getInstance().get(FlutterModule.ENGINE_NAME));
    }

    @After
    public void tearDown() {
        for (MessageObserver o : observers) {
            MessageCenter.INSTANCE.unsubscribe(o);
        }
        module.release(true);
    }

    @Test
    public void keysMatchOnMethodAndType() {
        // Keys compare on method and type only: the parse class does not count, and a
        // CtrlMessageKey equals a MessageKey for method "control".
        assertEquals(new CtrlMessageKey(2007, ToolBarPowerMessage.class), new MessageKey("control", 2007, null));
        assertNotEquals(new CtrlMessageKey(2007), new CtrlMessageKey(null));
        // A null type is its own value, distinct from both 2007 and 0.
        assertNotEquals(new CtrlMessageKey(0), new CtrlMessageKey(null));
        assertNotEquals(new CtrlMessageKey(2007), new MessageKey("test", 2007, null));
    }

    @Test
    public void typedObserversGetParsedMessagesAndTheFirstHandlerAnswers() {
        List<Message> power = new ArrayList<>();
        List<Message> any = new ArrayList<>();
        List<Message> late = new ArrayList<>();
        observe(power, true, new CtrlMessageKey(2007, ToolBarPowerMessage.class));
        // Names no type yet still receives type 3000 below; it gets no 2007 only because the
        // earlier power observer handles that type.
        observe(any, false, new CtrlMessageKey());
        // Subscribed last with two keys: it sees 3000 only after the no-argument observer declines
        // it, and it never sees 2007.
        observe(late, true, new CtrlMessageKey(3000, ExecEventMessage.class), new CtrlMessageKey(2007, ToolBarPowerMessage.class));

        // The raw list [2007, 3, 80] is parsed into a ToolBarPowerMessage, with the toolbar
        // enabled and level 80, before the first observer sees it; that observer's answer, the
        // type 2007, becomes the reply.
        DartSide.Reply reply = dart.call("upimeMethod", "control", FlutterModuleTest.control(2007, 3, 80));
        assertEquals(2007, reply.result);
        ToolBarPowerMessage msg = (ToolBarPowerMessage) power.get(0);
        assertTrue(msg.isToolbarEnable());
        assertEquals(80, msg.getLevel());
        assertTrue(any.isEmpty() && late.isEmpty()); // the first observer handled it

        // The second observer records type 3000 and declines it; the third then gets it parsed as
        // an ExecEventMessage and handles it.
        dart.call("upimeMethod", "control", FlutterModuleTest.control(3000, 16, Collections.singletonMap("id", "L1")));
        assertEquals(1, power.size());
        assertEquals(3000, (int) any.get(0).getType());
        ExecEventMessage event = (ExecEventMessage) late.get(0);
        assertEquals(16, (int) event.getEventCode());
        assertEquals("L1", event.getLessonInfo().get("id"));
        // The raw list stays on the message, so index 2 still holds the lesson map.
        assertEquals(Collections.singletonMap("id", "L1"), event.getMessageList().get(2));
    }
}
