// Stand-in for WebRTC's VideoSource (org.webrtc): frames handed to its capturer observer go on to
// the sinks of the track it feeds.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    public interface CapturerObserver {
        void onFrameCaptured(VideoFrame frame);
    }

    public final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    public final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoSink sink : sinks) {
                sink.onFrame(frame);
            }
        }
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
