/*
 * Closes a replaced live socket, if one was given, when this runnable runs.
 */
package unnamed;

import okhttp3.internal.ws.RealWebSocket;

/**
 * Lets go of a live socket that a move to another zone replaced (kind 0): by now it has sent its
 * "bye", so it closes normally. There may be none.
 */
public final class SocketTask implements Runnable {
    public final RealWebSocket socket;
    public final int kind;

    public SocketTask(RealWebSocket socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RealWebSocket ws = this.socket;
        if (ws != null) {
            // 1000 is the WebSocket normal-closure code; kind is not read.
            ws.close(1000, "zone");
        }
    }
}
