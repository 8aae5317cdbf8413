/*
 * Runs one of three jobs picked by kind, reading its inputs from four untyped fields. Kind 0
 * handles a closed live-tracking WebSocket: it clears the state of whichever socket closed and,
 * for the current one, uses the close code to reconnect, pause or stop. Kind 1 decodes a response
 * body into a shared map. Any other kind makes one upload attempt for a transport context and
 * always runs its callback.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Map;
import java.util.Objects;

import okhttp3.WebSocket;

public final class ClosedOrRetryTask implements Runnable {
    /**
     * Picks the branch in run, which casts owner, argument and extra to different types in each
     * branch, so those values must match kind.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final int code;
    public final Object extra;

    public ClosedOrRetryTask(Object owner, Object argument, int code, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final void run() {
        String reason;
        switch (kind) {
            case 0: {
                LiveTrackingClient owner = (LiveTrackingClient) this.owner;
                WebSocket webSocket = (WebSocket) this.argument;
                int code = this.code;
                reason = (String) this.extra;
                Log.i("CfLive", "closed " + code + " " + reason);
                // A close from a socket that is neither current nor pending is stale and is
                // ignored.
                if (webSocket == owner.socket || webSocket == owner.pendingSocket) {
                    // Closing the pending socket drops only the pending socket, zone and session;
                    // the current connection stays untouched.
                    if (webSocket == owner.pendingSocket) {
                        owner.pendingSocket = null;
                        owner.pendingZone = null;
                        owner.pendingSocketSession = null;
                    } else {
                        owner.socket = null;
                        owner.zone = null;
                        owner.pendingHeartbeat = null;
                        owner.connected = false;
                        CallHub.markDisconnected();
                        // If the client is no longer running, the close only clears state and
                        // schedules nothing.
                        if (owner.running) {
                            // React to the server's close code.
                            switch (code) {
                                // Reconnects at once on the executor, bypassing the backoff delay.
                                case 4001:
                                    owner.executor.execute(new ReconnectTask(owner, 1));
                                    return;
                                // These codes end the session: with running false, later closes
                                // schedule nothing, and the controller receives the server's
                                // reason.
                                case 4003:
                                case 4004:
                                    owner.running = false;
                                    owner.controller.onConnectRejected(code, reason);
                                    return;
                                // Leaves running true but schedules no reconnect.
                                case 4005:
                                    return;
                                case 4009:
                                    owner.controller.onConnectionLost();
                                    // Pauses for 900000 ms (15 minutes); pausedUntil and the
                                    // reconnect delay use the same span.
                                    owner.pausedUntil = SystemClock.elapsedRealtime() + 900000L;
                                    owner.scheduleReconnect(900000L);
                                    return;
                                case 4012:
                                    owner.running = false;
                                    // Reports a fixed reason instead of the server's text.
                                    owner.controller.onConnectRejected(code, "signed_in_elsewhere");
                                    return;
                                default:
                                    owner.controller.onConnectionLost();
                                    // Any other code retries after the delay that backoff gives
                                    // for the current time.
                                    owner.scheduleReconnect(owner.backoff.nextDelay(SystemClock.elapsedRealtime()));
                                    return;
                            }
                        }
                    }
                }
                return;

            }
            case 1: {
                PayloadDecoder owner = (PayloadDecoder) this.owner;
                byte[] body = (byte[]) this.argument;
                int httpStatusCode = this.code;
                Map map = (Map) this.extra;
                DecodedEntry entry = owner.decode(httpStatusCode, body);
                // Tasks may share one map, so writes lock on it; a later entry with the same
                // source name replaces the earlier one.
                synchronized(map) {
                    map.put(entry.source.name, entry);
                }
                break;
            }
            default: {
                Uploader worker = (Uploader) this.owner;
                TransportContext request = (TransportContext) this.argument;
                int attempt = this.code;
                Runnable callback = (Runnable) this.extra;
                SQLiteEventStore guard = (SQLiteEventStore) worker.guard;

                // A SynchronizationException from either critical section reschedules the same
                // context with attempt plus one.
                try {
                    SQLiteEventStore store = (SQLiteEventStore) worker.eventStore;
                    // A null store throws NullPointerException, which the catch does not handle,
                    // though finally still runs the callback.
                    Objects.requireNonNull(store);
                    guard.runCriticalSection(new pg2(store, 1));
                    NetworkInfo currentNetworkInfo = ((ConnectivityManager) ((Context) worker.context).getSystemService("connectivity")).getActiveNetworkInfo();
                    // The state is updated directly only on a connected active network; otherwise
                    // the work goes through a second critical section.
                    if (currentNetworkInfo != null && currentNetworkInfo.isConnected()) {
                        worker.logAndUpdateState(request, attempt);
                    } else {
                        guard.runCriticalSection(new qg2(worker, request, attempt));
                    }
                } catch (SynchronizationException e) {
                    ((x4) worker.workScheduler).O(request, attempt + 1, false);
                } finally {
                    // In finally, so the callback runs on every path: success, reschedule or
                    // exception.
                    callback.run();
                }

                return;
            }
        }
    }
}
