// Stand-in for WebRTC's EglBase (org.webrtc): only the shared EGL connection is used here.
package org.webrtc;

public interface EglBase {
    /** A reference-counted EGL connection; release() drops one reference. */
    interface EglConnection {
        void release();
    }
}
