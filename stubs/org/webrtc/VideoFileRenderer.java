// Stand-in for WebRTC's VideoFileRenderer (org.webrtc), which writes a track's frames to a file. The
// render-thread steps the app reaches as a (one frame) and c (release, counting down the latch the
// releasing thread waits on) count the frames rendered until the renderer is released.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer implements VideoSink {
    public int framesRendered;
    public boolean released;

    @Override
    public void onFrame(VideoFrame frame) {
        a(this, frame);
    }

    public static void a(VideoFileRenderer renderer, VideoFrame frame) {
        if (!renderer.released) {
            renderer.framesRendered++;
        }
    }

    public static void c(VideoFileRenderer renderer, CountDownLatch latch) {
        renderer.released = true;
        latch.countDown();
    }
}
