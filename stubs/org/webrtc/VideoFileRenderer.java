// Stand-in for WebRTC's VideoFileRenderer (org.webrtc), which writes a track's frames to a file. Of
// the render-thread steps the app reaches as a (one frame) and c (release), only c has an effect
// here: it counts down the latch the releasing thread waits on.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer {
    public static void a(VideoFileRenderer renderer, VideoFrame frame) {
    }

    public static void c(VideoFileRenderer renderer, CountDownLatch latch) {
        latch.countDown();
    }
}
