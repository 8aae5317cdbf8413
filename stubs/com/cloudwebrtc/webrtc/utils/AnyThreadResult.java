// Stand-in for flutter_webrtc's AnyThreadResult (com.cloudwebrtc.webrtc.utils): a method result that
// may be answered from any thread and is answered on the main one. a is its error step, run there.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.MethodChannel;

public class AnyThreadResult {
    public final MethodChannel.Result result;

    public AnyThreadResult(MethodChannel.Result result) {
        this.result = result;
    }

    public static void a(AnyThreadResult anyThreadResult, String code, String message, Object details) {
        // Runs on the caller's thread; flutter_webrtc posts to main.
        anyThreadResult.result.error(code, message, details);
    }
}
