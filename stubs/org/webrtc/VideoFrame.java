// Stand-in for WebRTC's VideoFrame (org.webrtc): only its buffers' release is used here.
package org.webrtc;

public interface VideoFrame {
    interface Buffer {
        void release();
    }

    interface I420Buffer extends Buffer {
    }
}
