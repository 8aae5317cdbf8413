package th.renvalia.app;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.internal.ws.RealWebSocket;

import unnamed.ArgumentUtils;
import unnamed.BellManager;
import unnamed.BellWatchSocket;
import unnamed.CollectionUtils;
import unnamed.SetUtils;
import unnamed.WatchEntry;

/**
 * Foreground worker that keeps one WebSocket open per z1 cell holding active bell watches,
 * for up to 9 minutes per run.
 *
 * Per iteration we drop expired watches, reconcile the active cell set ↔ open sockets,
 * and sleep briefly.
 */
public final class BellWatchWorker extends Worker {
    public BellWatchWorker(Context ctx, WorkerParameters p) { super(ctx, p); }

    @Override public Result doWork() {
        Context ctx = getApplicationContext();
        // Hard limit of 9 minutes per run. The loop also ends when no watches remain.
        long deadline = System.currentTimeMillis() + 9 * 60_000;
        var sockets = new HashMap<String, BellWatchSocket>();
        int tick = 0;
        try {
            while (!isStopped() && System.currentTimeMillis() < deadline) {
                long now = System.currentTimeMillis();
                LinkedHashMap<String, WatchEntry> snapshot;
                synchronized (BellManager.LOCK) {
                    var st = BellManager.loadState(ctx);
                    // Expired watches (expiresAt ≤ now) are removed from the stored state, not
                    // just skipped.
                    st.watches.entrySet().removeIf(e -> e.getValue().expiresAt <= now);
                    // Snapshot before dropping the lock: socket callbacks may write watches concurrently.
                    snapshot = new LinkedHashMap<>(st.watches);
                    BellManager.saveState(ctx, st);
                }
                // No watches left: leave the loop. The finally block still closes every socket.
                if (snapshot.isEmpty()) break;
                // Group watches by current z1 cell — one socket per cell.
                var watchesByCell = new LinkedHashMap<String, List<Map.Entry<String, WatchEntry>>>();
                for (var e : snapshot.entrySet()) {
                    // Same z1 cell key as BellSafetyWorker. For example, lat 13.75 lands in row
                    // 518.
                    long gLat = Math.round(e.getValue().lat * 1E06);
                    long gLng = Math.round(e.getValue().lng * 1E06);
                    String cell = "z1:" + Math.floorDiv(gLat + 90000000L, 200000L) + ":"
                            + Math.floorDiv(gLng + 179900000L, 200000L);
                    watchesByCell.computeIfAbsent(cell, k -> new ArrayList<>()).add(e);
                }
                // Open / refresh sockets for each needed cell.
                for (var entry : watchesByCell.entrySet()) {
                    var key = entry.getKey(); var list = entry.getValue();
                    BellWatchSocket sock = sockets.get(key);
                    // Sockets persist across passes, keyed by cell, so only a newly needed cell
                    // opens a new one.
                    if (sock == null) { sock = new BellWatchSocket(ctx, key); sockets.put(key, sock); }
                    // Use the first watch in the cell as the socket's expansion centre.
                    var firstEntry = CollectionUtils.first(list);
                    double lat = firstEntry.getValue().lat;
                    double lng = firstEntry.getValue().lng;
                    var ids = new ArrayList<String>(list.size());
                    for (var e : list) ids.add(e.getKey());
                    sock.updateLocation(lat, lng, ids);
                    // connect is called on every pass, including on sockets opened earlier.
                    sock.connect(now);
                }
                // Tear down sockets for cells that no longer have watches.
                for (var staleCell : SetUtils.difference(sockets.keySet(), watchesByCell.keySet())) {
                    BellWatchSocket removed = sockets.remove(staleCell);
                    if (removed != null) removed.disconnect();
                }
                // Sleep ~1s between passes; the loop ends at the 9-min deadline or when the worker is stopped.
                tick++;
                // Ping ready sockets every 30 passes
                if (tick % 30 == 0) {
                    for (var s : sockets.values()) {
                        if (s.ready) { RealWebSocket ws = s.socket; if (ws != null) ws.send("ping"); }
                    }
                }
                // The sleep is interruptible. An interrupt ends the loop through the catch below.
                Thread.sleep(1000);
            }
        } catch (InterruptedException ignored) {
            // stopped
        } finally {
            // Runs on every exit path (deadline, no watches, interrupt or exception), so no socket
            // outlives the run.
            for (var s : sockets.values()) s.disconnect();
        }
        if (isStopped()) return Result.success();
        var finalState = BellManager.loadState(ctx);
        // Schedule the next check while any watch is still live.
        for (var w : finalState.watches.values()) {
            if (w.expiresAt > System.currentTimeMillis()) {
                ArgumentUtils.scheduleNextCheck(ctx, 4);
                break;
            }
        }
        return Result.success();
    }

    @Override public ForegroundInfo getForegroundInfo() {
        Context ctx = getApplicationContext();
        var prefs = ctx.getApplicationContext().getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);
        var nm = ctx.getSystemService(android.app.NotificationManager.class);
        // The channel is created on each call. lang defaults to th, and only en gives the English
        // name.
        nm.createNotificationChannel(new android.app.NotificationChannel("bell_watch",
            ((prefs.getString("lang", "th") == null ? "th" : prefs.getString("lang", "th")).equals("en") ? "Watching a cart coming closer" : "ดูรถที่ใกล้เข้ามา"),
            android.app.NotificationManager.IMPORTANCE_MIN));
        var builder = new NotificationCompat.Builder(ctx, "bell_watch");
        builder.setSmallIcon(R.drawable.ic_stat_feed);
        builder.setColor(0xFFC35224);
        builder.setContentTitle((prefs.getString("lang", "th") == null ? "th" : prefs.getString("lang", "th")).equals("en") ? "Watching a cart coming closer" : "กำลังดูรถที่ใกล้เข้ามา");
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MIN);
        Notification n = builder.build();
        return new ForegroundInfo(310801, n, 0);
    }
}
