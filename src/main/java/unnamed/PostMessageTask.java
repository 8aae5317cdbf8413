/*
 * Runs one live-client event on the main thread, using fields the LiveTrackingClient shares with
 * its other main-thread code: running and connectingCell for the link, socket, connected and
 * socketSession for the token, and pendingHeartbeat for the probe. The pending probe is a
 * PostMessageTask kept in pendingHeartbeat whose run fails the socket. A kind-3 answer removes
 * that same object from mainHandler before it runs.
 */
package unnamed;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live-client step on the main thread with one text. Kind 0: the session refused the token
 * (text: "signed_in_elsewhere" or "revoked"), the link ends. Kind 1: a refreshed access token,
 * sent over the open socket. Kind 2: a probe got no answer in time (text: the reason), the socket
 * is failed. Kind 3: the server said something (text: the message), a waiting probe is settled.
 */
public final class PostMessageTask implements Runnable {
    public final LiveTrackingClient client;
    public final String text;
    public final int kind;

    public PostMessageTask(LiveTrackingClient client, String text, int kind) {
        this.client = client;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveTrackingClient client = this.client;
        switch (this.kind) {
            case 0:
                // A refusal that arrives after the client has stopped is ignored, so
                // onConnectRejected is called only once until running is set again.
                if (!client.running) {
                    return;
                }
                client.running = false;
                client.connectingCell = null;
                client.controller.onConnectRejected(401, this.text);
                return;
            case 1: {
                RealWebSocket ws = client.socket;
                // Nothing is sent without an open, connected socket, or when this token was
                // already sent on it.
                if (ws == null || !client.connected || this.text.equals(client.socketSession)) {
                    return;
                }
                try {
                    if (ws.send(new JSONObject().put("t", "auth").put("tok", this.text).toString())) {
                        // socketSession changes only when send accepts the frame, so a refused
                        // send leaves the old value and the same token can be tried again.
                        client.socketSession = this.text;
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            case 2: {
                // Only the probe that is still pending may fail the socket; one already settled or
                // replaced finds a different value here and does nothing.
                if (client.pendingHeartbeat != this) {
                    return;
                }
                client.pendingHeartbeat = null;
                RealWebSocket ws = client.socket;
                if (ws != null) {
                    // With no socket left, the pending probe is just cleared.
                    client.onSocketFailure(ws, this.text);
                }
                return;
            }
            default: {
                PostMessageTask probe = client.pendingHeartbeat;
                if (probe != null) {
                    // Removing the posted probe keeps its timeout from failing the socket after
                    // the server has answered.
                    client.mainHandler.removeCallbacks(probe);
                    client.pendingHeartbeat = null;
                }
                return;
            }
        }
    }
}
