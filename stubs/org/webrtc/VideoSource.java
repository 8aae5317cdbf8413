// Stand-in for WebRTC's VideoSource (org.webrtc): the capturer observer frames are handed to. No sink
// is ever attached to the track it feeds here, so the frames go nowhere.
package org.webrtc;

public class VideoSource {
    public interface CapturerObserver {
        void onFrameCaptured(VideoFrame frame);
    }

    public final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onFrameCaptured(VideoFrame frame) {
        }
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
