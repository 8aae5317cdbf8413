// Stand-in for WebRTC's EglBase10Impl (org.webrtc): its EGL 1.0 connection, counted by reference.
package org.webrtc;

public class EglBase10Impl {
    public static class EglConnection implements EglBase.EglConnection {
        public int refCount = 1;

        @Override
        public void release() {
            if (refCount > 0) refCount--;
        }

        /** The release step WebRTC posts to the render thread. */
        public static void b(EglConnection connection) {
            connection.release();
        }
    }
}
