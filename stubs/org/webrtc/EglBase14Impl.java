// Stand-in for WebRTC's EglBase14Impl (org.webrtc): its EGL 1.4 connection, counted by reference.
package org.webrtc;

public class EglBase14Impl {
    public static class EglConnection implements EglBase.EglConnection {
        public int refCount = 1;

        @Override
        public void release() {
            if (refCount > 0) refCount--;
        }

        /** The release step WebRTC posts to the render thread. */
        public static void a(EglConnection connection) {
            connection.release();
        }
    }
}
