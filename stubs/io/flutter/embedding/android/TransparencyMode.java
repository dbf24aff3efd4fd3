// Stand-in for the Flutter embedding's TransparencyMode (io.flutter, not served).
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
