// Stand-in for flutter_webrtc's FrameCapturer (com.cloudwebrtc.webrtc.record): a(...) is the
// capture step run on the render thread; here it counts the captures.
package com.cloudwebrtc.webrtc.record;

public class FrameCapturer {
    public int captures;

    public static void a(FrameCapturer capturer) {
        capturer.captures++;
    }
}
