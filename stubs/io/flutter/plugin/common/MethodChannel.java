// Stand-in for the Flutter engine's MethodChannel. The handler is kept by channel name on the engine's
// DartExecutor, where a driver delivers Dart's calls; invokeMethod hands the call to Dart's side there.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Here and in invokeMethod, a messenger that is not a DartExecutor throws
        // ClassCastException in this stub, unlike Flutter's MethodChannel, which works over any
        // BinaryMessenger.
        DartExecutor executor = (DartExecutor) messenger;
        if (handler == null) {
            executor.methodHandlers.remove(name);
        } else {
            executor.methodHandlers.put(name, handler);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        ((DartExecutor) messenger).toDart(name, new MethodCall(method, arguments), callback);
    }
}
