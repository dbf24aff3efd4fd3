// Stand-in for the Flutter embedding's DartExecutor (io.flutter, not served). No Dart VM runs here:
// executing the entrypoint only marks Dart as running, and the Dart end of every channel is played
// through DartSide (tests and the start example). Calls follow the embedding's rules: calls to Dart
// before it runs are dropped (the reply is notImplemented), and a call to a channel without a
// handler is answered notImplemented.
package io.flutter.embedding.engine.dart;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    final DartSide dartSide;
    DartEntrypoint entrypoint;
    private boolean stopped;

    public DartExecutor(FlutterRenderer renderer) {
        dartSide = new DartSide(this, renderer);
    }

    /**
     * The bundle path and function name are kept but never used, while the embedding loads and
     * runs them.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            // the embedding refuses to run a second entrypoint on one engine
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null && !stopped;
    }

    /** Called by FlutterEngine.destroy: Dart stops and no handler is reached any more. */
    public void onDetachedFromJNI() {
        stopped = true;
        nativeHandlers.clear();
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback) {
        if (!isExecutingDart()) {
            if (callback != null) {
                callback.notImplemented();
            }
            return;
        }
        dartSide.receive(channel, call, callback);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
