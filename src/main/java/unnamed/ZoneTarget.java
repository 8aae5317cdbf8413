/*
 * The listener for one zone's WebSocket. It parses what it can on OkHttp's threads, then passes
 * each event with its socket to LiveTrackingClient's main handler. It updates the shared backoff,
 * under its lock, only on open.
 */
package unnamed;

import android.os.SystemClock;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONObject;

/**
 * The listener of one live socket, opened for one zone cell. OkHttp calls it on its own threads;
 * everything is handed to the client's main handler: messages to TaskRunner kind 3, closes to
 * ClosedOrRetryTask kind 0, failures to ConnectFailureTask.
 */
public final class ZoneTarget extends WebSocketListener {
    public final LiveTrackingClient client;
    public final String zone;
    /** Set once the server accepted the socket; a later failure is a dropped link, not a failed connect. */
    public volatile boolean opened;

    public ZoneTarget(LiveTrackingClient client, String zone) {
        this.client = client;
        this.zone = zone;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Set first, so a failure reported after this point is treated as a dropped link.
        this.opened = true;
        ReconnectBackoff backoff = this.client.backoff;
        // Locked because the backoff object is shared with the client, which reads and resets
        // these fields.
        synchronized (backoff) {
            backoff.connectedAt = SystemClock.elapsedRealtime();
            // A successful open clears the failure count, so the next failed connect starts its
            // backoff afresh.
            backoff.failureCount = 0;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        LiveTrackingClient client = this.client;
        // Any answer on the link settles a probe.
        client.mainHandler.post(new PostMessageTask(client, text, 3));
        // A heartbeat reply carries no data, so handling stops after the probe notice.
        if (text.equals("pong")) {
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (Throwable e) {
            // Text that is not a JSON object is ignored.
            return;
        }
        // The socket and this listener travel with the message, so the task can tell which
        // connection it came from.
        client.mainHandler.post(new TaskRunner(client, webSocket, this, message, 3));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the server's close, so onClosed follows.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Handing off keeps client state changes on the main handler, as every other callback here
        // does.
        this.client.mainHandler.post(new ClosedOrRetryTask(this.client, webSocket, code, reason, 0));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        int code = 0;
        JSONObject body = null;
        Long retryAfter = null;
        if (response != null) {
            // A failed upgrade can still carry an HTTP response; its status, JSON body and
            // Retry-After header go to ConnectFailureTask.
            code = response.code();
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // string() reads the whole body; a body that is not a JSON object leaves body
                    // null.
                    body = new JSONObject(responseBody.string());
                }
            } catch (Throwable e) {
                // no JSON body
            }
            String header = response.header("Retry-After");
            if (header != null) {
                try {
                    // Only the seconds form is read; an HTTP-date value leaves retryAfter null.
                    retryAfter = Long.parseLong(header.trim());
                } catch (NumberFormatException e) {
                    // not in seconds
                }
            }
        }
        // The attempt that opened a socket led to a connection, so only a socket that never
        // opened counts against the backoff.
        this.client.mainHandler.post(new ConnectFailureTask(this.client, (RealWebSocket) webSocket, code, body, retryAfter,
                !this.opened));
    }
}
