// Stand-in for the Flutter engine's EventChannel: the stream handler is kept by channel name on the
// engine's DartExecutor, where a driver listens as Dart would.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        // Here any messenger that is not a DartExecutor throws ClassCastException; Flutter's
        // EventChannel registers through the setMessageHandler of any BinaryMessenger.
        DartExecutor executor = (DartExecutor) messenger;
        if (handler == null) {
            executor.streamHandlers.remove(name);
        } else {
            executor.streamHandlers.put(name, handler);
        }
    }
}
