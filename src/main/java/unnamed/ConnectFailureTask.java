/*
 * Runs the follow-up to a failed WebSocket connect for a LiveTrackingClient. It first detaches the
 * failed socket from the owner's main or pending slot. Then, while the owner is still running, it
 * picks an outcome from the HTTP status and the body's "code" string: a ReconnectTask, a final
 * rejection reported to the controller with running cleared, a fifteen-minute pause, a throttled
 * backoff, or an ordinary backoff reconnect.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONObject;

/**
 * Handles a failed connection attempt of a live socket and decides whether and when to
 * reconnect.
 */
public final class ConnectFailureTask implements Runnable {
    public final LiveTrackingClient owner;
    public final RealWebSocket socket;
    public final int code;
    public final JSONObject body;
    public final Long retryAfterSeconds;
    public final boolean wasRetryAllowed;

    public ConnectFailureTask(
            LiveTrackingClient owner,
            RealWebSocket socket,
            int code,
            JSONObject body,
            Long retryAfterSeconds,
            boolean wasRetryAllowed) {
        this.owner = owner;
        this.socket = socket;
        this.code = code;
        this.body = body;
        this.retryAfterSeconds = retryAfterSeconds;
        this.wasRetryAllowed = wasRetryAllowed;
    }

    @Override
    public final void run() {
        LiveTrackingClient capturedOwner = owner;
        RealWebSocket capturedSocket = socket;
        int capturedCode = code;
        JSONObject capturedBody = body;
        Long capturedRetryAfter = retryAfterSeconds;
        boolean capturedWasRetryAllowed = wasRetryAllowed;
        // Failures of sockets that were already replaced are ignored.
        if (capturedSocket == capturedOwner.socket || capturedSocket == capturedOwner.pendingSocket) {
            // When retry was not allowed, the newest entry of backoff.attempts is removed; an
            // empty list is left untouched.
            if (!capturedWasRetryAllowed) {
                ArrayList attempts = capturedOwner.backoff.attempts;
                if (!attempts.isEmpty()) {
                    attempts.remove(attempts.size() - 1);
                }
            }
            if (capturedSocket == capturedOwner.pendingSocket) {
                capturedOwner.pendingSocket = null;
                capturedOwner.pendingSocketListener = null;
                capturedOwner.pendingSocketSession = null;
            }
            // Read before the fields are cleared, because the steps below still need to know
            // whether it was the main socket that failed.
            boolean wasMainSocket = capturedSocket == capturedOwner.socket;
            if (wasMainSocket) {
                capturedOwner.socket = null;
                capturedOwner.socketListener = null;
                capturedOwner.socketSession = null;
                capturedOwner.connected = false;
                CallHub.markDisconnected();
            }
            // The cleanup above happens even after the owner has stopped; only the reaction below
            // requires running.
            if (capturedOwner.running) {
                String errorCode;
                // errorCode ends up as the body's "code" value, or as an empty string when there
                // is no body.
                if (capturedBody == null || (errorCode = capturedBody.optString("code")) == null) {
                    errorCode = "";
                }
                Log.w("CfLive", "connect failed " + capturedCode + " " + errorCode);
                // The checks run in order, so the specific 401 cases "expired" and
                // "signed_in_elsewhere" must stay ahead of the catch-all 401, which reports
                // "revoked" when there is no code.
                if (capturedCode == 401 && errorCode.equals("expired")) {
                    capturedOwner.executor.execute(new ReconnectTask(capturedOwner, 6));
                    return;
                }
                if (capturedCode == 401 && errorCode.equals("signed_in_elsewhere")) {
                    capturedOwner.running = false;
                    capturedOwner.controller.onConnectRejected(401, errorCode);
                    return;
                }
                if (capturedCode == 401) {
                    capturedOwner.running = false;
                    capturedOwner.controller.onConnectRejected(401, errorCode.length() == 0 ? "revoked" : errorCode);
                    return;
                }
                // A 403 with no body is the pause below, not a refusal.
                if (capturedCode == 403 && capturedBody != null
                        && SetUtils.of(new String[]{"pending_approval", "banned", ""}).contains(errorCode)) {
                    capturedOwner.running = false;
                    capturedOwner.controller.onConnectRejected(capturedCode, errorCode);
                    return;
                }
                // A 403 with a body whose code is neither in the refusal set nor "not_open"
                // matches none of the 403 branches and falls through to the ordinary reconnect at
                // the end.
                if (capturedCode == 403 && errorCode.equals("not_open")) {
                    capturedOwner.running = false;
                    capturedOwner.controller.onConnectRejected(capturedCode, errorCode);
                    return;
                }
                // 400 and 404 stop the client; without a code, the reason reported is
                // "zone_closed".
                if (capturedCode == 404 || capturedCode == 400) {
                    capturedOwner.running = false;
                    capturedOwner.controller.onConnectRejected(capturedCode, errorCode.length() == 0 ? "zone_closed" : errorCode);
                    return;
                }
                if (capturedCode == 403 && capturedBody == null) {
                    // 900000 ms is fifteen minutes; pausedUntil records the same deadline the
                    // reconnect is scheduled for.
                    capturedOwner.pausedUntil = SystemClock.elapsedRealtime() + 900000L;
                    capturedOwner.scheduleReconnect(900000L);
                    return;
                }
                if (capturedCode == 429 || capturedCode == 503) {
                    ReconnectBackoff backoff = capturedOwner.backoff;
                    long now = SystemClock.elapsedRealtime();
                    backoff.connectedAt = 0L;
                    // Throttling resets connectedAt and raises failureCount by one, capped at 16.
                    backoff.failureCount = Math.min(backoff.failureCount + 1, 16);
                    // Server-requested wait in seconds, clamped to 5 s .. 5 min.
                    backoff.blockedUntil = RangeUtils.coerceIn(
                            (capturedRetryAfter != null ? capturedRetryAfter.longValue() : 30L) * 1000L,
                            5000L, 300000L) + now;
                    // Example: a retryAfterSeconds of 2 gives 2000 ms, which is raised to 5000; a
                    // null value gives 30000 ms. The delay is then computed by
                    // backoff.delayUntilUnblocked from now.
                    capturedOwner.scheduleReconnect(backoff.delayUntilUnblocked(now));
                    return;
                }
                if (wasMainSocket) {
                    capturedOwner.controller.onConnectionLost();
                }
                // Any other status reschedules with the normal backoff delay; a failed pending
                // socket while a main socket is still open is only cleaned up.
                if (wasMainSocket || capturedOwner.socket == null) {
                    capturedOwner.scheduleReconnect(capturedOwner.backoff.nextDelay(SystemClock.elapsedRealtime()));
                }
            }
        }
    }
}
