// Stand-in for flutter_webrtc's AnyThreadSink (com.cloudwebrtc.webrtc.utils): an event sink that
// may be fed from any thread and is fed on the main one. b is its error step, run there.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.EventChannel;

public class AnyThreadSink {
    public final EventChannel.EventSink sink;

    public AnyThreadSink(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public static void b(AnyThreadSink anyThreadSink, String code, String message, Object details) {
        // Runs on the caller's thread; flutter_webrtc posts to main.
        anyThreadSink.sink.error(code, message, details);
    }
}
