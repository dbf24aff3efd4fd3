// Part of the Flutter embedding stand-in (io.flutter, not served): the Dart end of an engine's
// channels, with which tests and the start example play the Flutter module. call() sends a method
// call into a channel as Dart would and returns the native reply; calls() lists the calls native
// made to Dart, each answerable once as Dart would; setHandler() lets a Dart-side handler answer
// them as they come; renderFirstFrame() reports Dart's first frame to the renderer.
package io.flutter.embedding.engine.dart;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartSide {
    private final DartExecutor executor;
    private final FlutterRenderer renderer;
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    DartSide(DartExecutor executor, FlutterRenderer renderer) {
        this.executor = executor;
        this.renderer = renderer;
    }

    public static DartSide of(FlutterEngine engine) {
        return engine.getDartExecutor().dartSide;
    }

    /** Sends method(arguments) on channel to native, as Dart would; the returned reply is filled
     * when native answers (at once or later). */
    public Reply call(String channel, String method, Object arguments) {
        if (!executor.isExecutingDart()) {
            throw new IllegalStateException("Dart is not running on this engine");
        }
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = executor.nativeHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** The calls native made to Dart on channel, oldest first. */
    public List<Call> calls(String channel) {
        List<Call> list = new ArrayList<>();
        for (Call c : calls) {
            if (c.channel.equals(channel)) {
                list.add(c);
            }
        }
        return list;
    }

    public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    public void renderFirstFrame() {
        renderer.onFirstFrame();
    }

    void receive(String channel, MethodCall call, MethodChannel.Result callback) {
        Call c = new Call(channel, call, callback);
        calls.add(c);
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, c);
        }
    }

    /** One answer at most, as the embedding allows. */
    abstract static class Answer implements MethodChannel.Result {
        public boolean answered;

        abstract void deliver(Object result, String errorCode, String errorMessage, Object details, boolean notImplemented);

        private void answer(Object result, String errorCode, String errorMessage, Object details, boolean notImplemented) {
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
            deliver(result, errorCode, errorMessage, details, notImplemented);
        }

        @Override
        public void success(Object result) {
            answer(result, null, null, null, false);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answer(null, errorCode, errorMessage, errorDetails, false);
        }

        @Override
        public void notImplemented() {
            answer(null, null, null, null, true);
        }
    }

    /** Native's reply to a call Dart made. */
    public static class Reply extends Answer {
        public Object result;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        public boolean notImplemented;

        @Override
        void deliver(Object result, String errorCode, String errorMessage, Object details, boolean notImplemented) {
            this.result = result;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = details;
            this.notImplemented = notImplemented;
        }
    }

    /** A call native made to Dart; answering it reaches native's callback. */
    public static class Call extends Answer {
        public final String channel;
        public final String method;
        public final Object arguments;
        private final MethodChannel.Result callback;

        Call(String channel, MethodCall call, MethodChannel.Result callback) {
            this.channel = channel;
            this.method = call.method;
            this.arguments = call.arguments;
            this.callback = callback;
        }

        @Override
        void deliver(Object result, String errorCode, String errorMessage, Object details, boolean notImplemented) {
            if (callback == null) {
                return;
            }
            if (notImplemented) {
                callback.notImplemented();
            } else if (errorCode != null) {
                callback.error(errorCode, errorMessage, details);
            } else {
                callback.success(result);
            }
        }

        @Override
        public String toString() {
            return channel + ": " + method + "(" + arguments + ")";
        }
    }
}
