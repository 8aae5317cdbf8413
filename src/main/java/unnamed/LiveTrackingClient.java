/*
 * Keeps a single live WebSocket to the cell the shop is in and moves it when the cell changes.
 * onCellChanged records the target and calls connect, which fetches a token on the executor; open
 * then creates the socket and keeps it in the pending socket, listener, session and zone fields.
 * The live fields socket, socketListener, socketSession and zone are the ones that sendPoint,
 * sendHeartbeat and sendProbe use, and only while connected is true. connectingCell, pendingZone,
 * retrying and pausedUntil keep overlapping connects from starting. scheduleReconnect posts the
 * shared ReconnectTask, and stop cancels timers, unsubscribes from token refresh, closes both
 * sockets and clears every cell and socket field.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONException;
import org.json.JSONObject;

import th.renvalia.app.ShopTrackingService;

/**
 * The open shop's live link: one WebSocket to the live backend's zone cell the shop is in
 * (Endpoints.getLiveUrl + "/v1/live", headers Authorization "Bearer <access token>", Rk-Z the cell,
 * Rk-Dev the device id, Rk-App). A new socket stays pending until the server's "hi"; a move to
 * another cell opens the new socket first and lets the old one go after "bye" (TaskRunner kind 3).
 *
 * Client messages: {"t":"p", lat, lng, spd, hdg?, acc?, at?, fx?:1 fixed pin, st?:1 standing
 * still} a position, {"t":"hb", at?} a heartbeat, {"t":"auth","tok"} a refreshed access token,
 * {"t":"bye","why"} before leaving, "ping" a probe the server answers with "pong". Server messages
 * are handled by TaskRunner kind 3 ("hi", "a", "ctl", "err", call events), closes by
 * ClosedOrRetryTask kind 0 and failed connects by ConnectFailureTask. Everything but the token
 * fetch runs on the main thread.
 */
public final class LiveTrackingClient {
    /** OkHttp pings the server every 25 s, so a dead link fails instead of hanging. */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder().pingInterval(25L, TimeUnit.SECONDS).build();

    public final ShopTrackingService service;
    public final String dev;
    public final ExecutionContext controller;
    public final Handler mainHandler;
    public final ExecutorService executor;
    /** The session the access token comes from. */
    public final SessionStore locationRepository;
    /**
     * Each connect call appends its start time to the attempts kept here.
     */
    public final ReconnectBackoff backoff = new ReconnectBackoff();
    public final Stats stats = new Stats();
    /** Sends each refreshed access token over the open socket. */
    public final CallFilter tokenListener;
    public final ReconnectTask reconnectTask;

    /**
     * Only this socket carries points, heartbeats and probes; a socket in pendingSocket is never
     * written to here.
     */
    public RealWebSocket socket;
    public ZoneTarget socketListener;
    /** The access token the socket was opened with, or last sent on it. */
    public String socketSession;
    /**
     * The cell of the live socket; onCellChanged compares the new cell with it to decide whether a
     * move is needed.
     */
    public String zone;
    /**
     * Set by open and cancelled when a newer open replaces it or when stop runs.
     */
    public RealWebSocket pendingSocket;
    public ZoneTarget pendingSocketListener;
    public String pendingSocketSession;
    public String pendingZone;
    /** The cell whose token is being fetched for a new socket. */
    public String connectingCell;
    /** The cell the shop is in; where the client connects and reconnects. */
    public String targetCell;
    /**
     * Once stop sets this to false, onCellChanged and sendProbe do nothing.
     */
    public boolean running;
    /**
     * Volatile, so a write on one thread is seen by reads on any other.
     */
    public volatile boolean connected;
    /**
     * Set by scheduleReconnect; while it is true, onCellChanged does not connect directly, and
     * sendProbe clears it when it connects itself.
     */
    public boolean retrying;
    /** No connect before this (elapsedRealtime), when the server asked to wait. */
    public long pausedUntil;
    /** The probe waiting for its "pong". */
    public PostMessageTask pendingHeartbeat;
    public boolean fixedMode;
    public boolean stationary;
    /** The server's "hi" flags: fixed pins, parking and calls accepted on this link. */
    public boolean fxEnabled;
    public boolean pkEnabled;
    public boolean clEnabled;
    /**
     * 0 means no point has been sent yet, so the first point skips the rate checks in sendPoint.
     */
    public long lastPointAt;
    public double lastPointLat;
    public double lastPointLng;

    public static final class Stats {
        public long lastHelloAt;
    }

    public LiveTrackingClient(ShopTrackingService service, String dev, ExecutionContext controller) {
        this.service = service;
        this.dev = dev;
        this.controller = controller;
        this.mainHandler = service.handler;
        this.executor = service.executor;
        this.locationRepository = SessionStore.factory.getInstance(service);
        this.reconnectTask = new ReconnectTask(this, 4);
        this.tokenListener = new CallFilter(this, 0);
        this.running = true;
        // The listener list is changed only while holding its own lock, here and in stop.
        synchronized (this.locationRepository.listeners) {
            this.locationRepository.listeners.add(this.tokenListener);
        }
    }

    /** The shop is in this cell now: connect there, or move the link over. */
    public final void onCellChanged(String cell) {
        // The target is stored before the early returns, so later reconnects and probes use the
        // newest cell even when this call starts nothing.
        this.targetCell = cell;
        // The same cell already being fetched, or already waiting in pendingSocket, is not started
        // twice.
        if (!this.running || cell.equals(this.connectingCell) || cell.equals(this.pendingZone)) {
            return;
        }
        if (this.socket != null) {
            // For example, with zone "A", cell "B" starts connect("B", true) beside the live
            // socket, while cell "A" changes nothing.
            if (!cell.equals(this.zone)) {
                connect(cell, true);
            }
            return;
        }
        // Without a socket a scheduled reconnect, or the connect under way, takes the new cell.
        if (this.connectingCell == null && this.pendingSocket == null && !this.retrying
                && SystemClock.elapsedRealtime() >= this.pausedUntil) {
            connect(cell, false);
        }
    }

    /**
     * Starts a socket to cell: the access token is fetched off the main thread (AuthTaskRunnable
     * mode 1), then TokenReadyTask opens the socket. force opens it beside a connected socket.
     */
    public final void connect(String cell, boolean force) {
        // connectingCell is set first, so a repeat onCellChanged for the same cell returns early
        // while the token is fetched.
        this.connectingCell = cell;
        this.backoff.attempts.add(SystemClock.elapsedRealtime());
        this.executor.execute(new AuthTaskRunnable(this, cell, force));
    }

    /** Opens the pending socket to cell with the access token. */
    public final void open(String cell, String token) {
        RealWebSocket previous = this.pendingSocket;
        if (previous != null) {
            // A newer move replaces a handoff still waiting for its "hi".
            previous.cancel();
        }
        // The token travels in the Authorization header, and the cell, device id and build number
        // travel in Rk- headers.
        Request request = new Request.Builder()
                .url(Endpoints.getLiveUrl(this.service).concat("/v1/live"))
                .header("Authorization", "Bearer " + token)
                .header("Rk-Z", cell)
                .header("Rk-Dev", this.dev)
                .header("Rk-App", "android/" + Endpoints.getBuildNumber(this.service))
                .build();
        // The listener is bound to its cell, so its callbacks can tell which socket they belong
        // to.
        ZoneTarget listener = new ZoneTarget(this, cell);
        // The pending listener, session and zone are filled before the socket is created and
        // stored.
        this.pendingSocketListener = listener;
        this.pendingSocketSession = token;
        this.pendingZone = cell;
        this.pendingSocket = (RealWebSocket) httpClient.newWebSocket(request, listener);
    }

    /** Connects to the target cell after delay ms (ReconnectTask kind 4), replacing an earlier plan. */
    public final void scheduleReconnect(long delay) {
        // retrying is set before posting, so onCellChanged stays out until the task runs.
        this.retrying = true;
        // Removing the shared task first means only the latest delay is in effect.
        this.mainHandler.removeCallbacks(this.reconnectTask);
        // A negative delay is clamped to 0, so -500 runs the task as soon as the handler gets to
        // it.
        this.mainHandler.postDelayed(this.reconnectTask, Math.max(0L, delay));
    }

    /**
     * Sends a position when the server's settings allow one: not within min ms of the last, and
     * within gap ms only after a move of more than err metres (ExecutionContext.applySettings).
     */
    public final boolean sendPoint(double lat, double lng, double spd, Double hdg, Double acc, Long capturedAt) {
        RealWebSocket ws = this.socket;
        // A socket that exists but has not been marked connected gets no points.
        if (ws == null || !this.connected) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (this.lastPointAt != 0L) {
            long since = now - this.lastPointAt;
            // Minimum spacing: with retryIntervalField at 1000, a point 800 ms after the last one
            // is dropped.
            if (since < this.service.retryIntervalField) {
                return false;
            }
            // With lastAckAtField at 10000 and pinAccuracy at 15, a point after 3000 ms is dropped
            // after a 10 m move but sent after 20 m; after 12000 ms a 10 m move is sent.
            if (since < this.service.lastAckAtField
                    && GeoMath.distanceMeters(this.lastPointLat, this.lastPointLng, lat, lng) <= this.service.pinAccuracy) {
                return false;
            }
        }
        try {
            JSONObject point = new JSONObject().put("t", "p").put("lat", lat).put("lng", lng).put("spd", spd);
            if (hdg != null) {
                point.put("hdg", hdg.doubleValue());
            }
            if (acc != null) {
                point.put("acc", acc.doubleValue());
            }
            if (capturedAt != null) {
                point.put("at", capturedAt.longValue());
            }
            if (this.fixedMode) {
                point.put("fx", 1);
            }
            if (this.stationary) {
                point.put("st", 1);
            }
            // OkHttp's send returns false when the socket is closing or its outgoing buffer is
            // full; the last-point fields then stay unchanged, so the next point is not held back
            // by this one.
            if (!ws.send(point.toString())) {
                return false;
            }
        } catch (JSONException e) {
            // org.json rejects a NaN or infinite double, so such a coordinate or speed surfaces as
            // IllegalStateException to the caller.
            throw new IllegalStateException(e);
        }
        // Only a point that was actually queued becomes the reference for the time and distance
        // checks.
        this.lastPointAt = now;
        this.lastPointLat = lat;
        this.lastPointLng = lng;
        return true;
    }

    /** Tells the server the shop is still there, with the time of the last fix if known. */
    public final void sendHeartbeat(Long capturedAt) {
        RealWebSocket ws = this.socket;
        if (ws == null || !this.connected) {
            return;
        }
        try {
            JSONObject heartbeat = new JSONObject().put("t", "hb");
            if (capturedAt != null) {
                heartbeat.put("at", capturedAt.longValue());
            }
            // The result of send is ignored here, and heartbeats do not touch the last-point
            // fields used by sendPoint.
            ws.send(heartbeat.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks the link after the network came back or the app came forward: a connected socket
     * must answer a ping within 10 s, else it is failed and replaced; without one, the client
     * connects now unless the server asked it to wait.
     */
    public final void sendProbe() {
        if (!this.running) {
            return;
        }
        RealWebSocket ws = this.socket;
        if (ws != null && this.connected) {
            // Only one probe is out at a time, and the timeout task is posted only if the ping was
            // accepted.
            if (this.pendingHeartbeat == null && ws.send("ping")) {
                // The 10000 ms timeout runs a PostMessageTask of kind 2 with the text "probe
                // timeout".
                PostMessageTask timeout = new PostMessageTask(this, "probe timeout", 2);
                this.pendingHeartbeat = timeout;
                this.mainHandler.postDelayed(timeout, 10000L);
            }
            return;
        }
        String cell = this.targetCell;
        // A socket that exists but is not connected gets neither a ping nor a new connect.
        if (ws == null && cell != null && this.connectingCell == null && this.pendingSocket == null
                && SystemClock.elapsedRealtime() >= this.pausedUntil) {
            // Connecting now replaces any scheduled reconnect, so the pending ReconnectTask is
            // removed and retrying is cleared.
            this.mainHandler.removeCallbacks(this.reconnectTask);
            this.retrying = false;
            connect(cell, false);
        }
    }

    /** Gives up a socket that misbehaves; its failure then reconnects (ConnectFailureTask). */
    public final void onSocketFailure(RealWebSocket ws, String reason) {
        Log.w("CfLive", "socket failed: " + reason);
        // Cancelling, rather than closing, drops the socket at once without a close handshake.
        ws.cancel();
    }

    /** Ends the link for good, telling the server why when there is a reason. */
    public final void stop(String reason) {
        // running is cleared first, so calls arriving during teardown find the client stopped.
        this.running = false;
        this.connected = false;
        // The scheduled reconnect and the probe timeout are removed, so neither fires after stop.
        this.mainHandler.removeCallbacks(this.reconnectTask);
        PostMessageTask probe = this.pendingHeartbeat;
        if (probe != null) {
            this.mainHandler.removeCallbacks(probe);
            this.pendingHeartbeat = null;
        }
        synchronized (this.locationRepository.listeners) {
            this.locationRepository.listeners.remove(this.tokenListener);
        }
        RealWebSocket ws = this.socket;
        if (ws != null) {
            // The "bye" message is sent only when there is a reason; the close itself always uses
            // code 1000, the normal-closure code, and passes the reason even when it is null.
            if (reason != null) {
                try {
                    ws.send(new JSONObject().put("t", "bye").put("why", reason).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            ws.close(1000, reason);
        }
        RealWebSocket pending = this.pendingSocket;
        if (pending != null) {
            // A pending socket is cancelled without a "bye", since it never became the live link.
            pending.cancel();
        }
        // targetCell, pausedUntil and the last-point fields are not cleared here.
        this.socket = null;
        this.socketListener = null;
        this.socketSession = null;
        this.zone = null;
        this.pendingSocket = null;
        this.pendingSocketListener = null;
        this.pendingSocketSession = null;
        this.pendingZone = null;
        this.connectingCell = null;
        CallHub.markDisconnected();
    }
}
