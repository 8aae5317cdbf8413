// Stand-in for WebRTC's EglRenderer (org.webrtc): h is the release step run on its thread.
package org.webrtc;

public class EglRenderer {
    public volatile boolean released;

    public static void h(EglRenderer renderer) {
        renderer.released = true;
    }
}
