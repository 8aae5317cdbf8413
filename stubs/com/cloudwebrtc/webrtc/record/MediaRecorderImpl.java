// Stand-in for flutter_webrtc's MediaRecorderImpl (com.cloudwebrtc.webrtc.record). The stop step the
// app reaches as a has no file renderer to release here, so it just runs the caller's completion.
package com.cloudwebrtc.webrtc.record;

public class MediaRecorderImpl {
    public static void a(MediaRecorderImpl recorder, Runnable onStopped) {
        onStopped.run();
    }
}
