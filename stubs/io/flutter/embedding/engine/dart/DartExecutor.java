// Stand-in for the Flutter engine's DartExecutor, the BinaryMessenger the channels are made on.
// No Dart runs here: channels keep their handlers by name, and a driver plays Dart's side through
// callMethod, listen and toDartListener.
package io.flutter.embedding.engine.dart;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    /** Dart's side of the platform's invokeMethod calls. */
    public interface DartListener {
        void onCall(String channel, MethodCall call, MethodChannel.Result callback);
    }

    public final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new LinkedHashMap<>();
    public final Map<String, EventChannel.StreamHandler> streamHandlers = new LinkedHashMap<>();
    public DartListener toDartListener;
    /** The entrypoint Dart runs (an unnamed.DartEntrypoint) and its arguments, once started. */
    public Object entrypoint;
    public java.util.List entrypointArgs;

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    /** Starts Dart at the entrypoint; an executor already running keeps its entrypoint. */
    public void executeEntrypoint(unnamed.DartEntrypoint entrypoint, java.util.List args) {
        if (isExecutingDart()) {
            android.util.Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        this.entrypoint = entrypoint;
        this.entrypointArgs = args;
    }

    /** Dart calls a method on a channel; false when no handler is set on it. */
    public boolean callMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
        return true;
    }

    /** Dart listens on an event channel; false when no stream handler is set on it. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, sink);
        return true;
    }

    public void toDart(String channel, MethodCall call, MethodChannel.Result callback) {
        DartListener listener = toDartListener;
        if (listener != null) {
            listener.onCall(channel, call, callback);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }
}
