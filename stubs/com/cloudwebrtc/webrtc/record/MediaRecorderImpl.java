// Stand-in for flutter_webrtc's MediaRecorderImpl (com.cloudwebrtc.webrtc.record). The stop step the
// app reaches as a releases the file renderer, then runs the caller's completion.
package com.cloudwebrtc.webrtc.record;

import java.util.concurrent.CountDownLatch;

import org.webrtc.VideoFileRenderer;

public class MediaRecorderImpl {
    public VideoFileRenderer videoFileRenderer;
    public boolean stopped;

    public static void a(MediaRecorderImpl recorder, Runnable onStopped) {
        recorder.stopped = true;
        VideoFileRenderer renderer = recorder.videoFileRenderer;
        if (renderer != null) {
            VideoFileRenderer.c(renderer, new CountDownLatch(1));
        }
        onStopped.run();
    }
}
