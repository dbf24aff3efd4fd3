// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter, not served). There is no Dart VM
// here: a channel message travels as a MethodCall object instead of codec bytes, between the native
// handlers set on the messenger and the DartSide handle (io.flutter.embedding.engine.dart.DartSide)
// that plays the Dart end.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Native side: handles calls Dart sends on channel; null removes the handler. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native side: sends a call to Dart on channel; callback (nullable) gets Dart's reply. */
    void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback);
}
