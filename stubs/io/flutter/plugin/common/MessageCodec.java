// Stand-in for the Flutter engine's MessageCodec: a marker here, as no bytes cross to Dart.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
