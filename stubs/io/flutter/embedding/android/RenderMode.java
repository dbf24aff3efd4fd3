// Stand-in for the Flutter embedding's RenderMode (io.flutter, not served).
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture
}
