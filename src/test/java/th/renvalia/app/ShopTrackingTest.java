/*
 * Drives the shop tracking service end to end under Robolectric, through AppHarness calls on the
 * "renvalia/tracking", "renvalia/auth" and "renvalia/ops" channels, through intents and through
 * receivers. A BackendServer records every HTTP request and live socket message as a line of text.
 * settle() is the single pump: it runs the main looper, lets ServiceHost start or stop the
 * services the app asked for, and appends the backend's new lines to got. waitFor repeats settle()
 * until a condition holds. backendLine consumes got up to its match, so consecutive backendGets
 * calls must ask for lines in the order the backend receives them.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import device.AndroidKeyStoreProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.BackendConfigTask;
import unnamed.CellMath;
import unnamed.ConnectFailureTask;
import unnamed.KeyValuePair;
import unnamed.LiveTrackingClient;
import unnamed.MapUtils;
import unnamed.OpQueue;
import unnamed.ReconnectBackoff;
import unnamed.RequestThrottle;
import unnamed.ShopResponse;

/** The open shop's tracking (jobs T1-T8), run through the app's channels, intents and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTrackingTest {
    private BackendServer backend;
    private Application context;
    private AppHarness app;
    private ServiceHost host;
    /**
     * Backend lines that settle() has collected and no check has consumed yet. backendLine removes
     * the matched line and everything before it, so each line can satisfy at most one check.
     */
    private final List<String> got = new ArrayList<>();


    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Process-wide state of earlier tests.
        ShopTrackingService.lastChangeAt = 0L;
        unnamed.ApiClient.instance = null;
        unnamed.SessionStore.instance = null;
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().documents.clear();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AndroidKeyStoreProvider.install();
        // With the synchronous executor, work the app enqueues runs on the calling thread and has
        // finished before the enqueue returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The upload queue gets its own files under the cache dir's "ops" folder, set up the same
        // way as in UploadQueueTest.
        OpQueue.instance = UploadQueueTest.NamedFiles.queue(context);
        // Location permissions and an enabled GPS provider let the service receive the fixes that
        // location() simulates.
        shadowOf(context).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        backend = new BackendServer();
        backend.start();
        app = new AppHarness();
        // The host only starts ShopTrackingService out of the services the app requests, and
        // passes service errors to ServiceHost::rethrow.
        host = new ServiceHost(context, c -> c.getClassName().equals(ShopTrackingService.class.getName()), ServiceHost::rethrow);
        // Points the app at this backend's API, CDN and live socket URLs before signing in.
        configure(backend.apiUrl(), backend.cdnUrl());
        // Stores a login session that the backend issued for shop s1.
        app.call("renvalia/auth", "saveFromLogin", MapUtils.mapOf(new KeyValuePair("json", backend.loginJson("s1"))));
        call("setLang", "lang", "en");
        // Drops the requests made during setup, so each test's checks see only its own traffic.
        backend.takeRequests();
    }

    @After
    public void tearDown() {
        // Services are destroyed before the backend shuts down.
        host.destroyAll();
        backend.shutdown();
        // Clears the static queue so the next test doesn't reuse one bound to this test's
        // application.
        OpQueue.instance = null;
    }

    private void configure(String api, String cdn) {
        app.call("renvalia/auth", "configure", MapUtils.mapOf(new KeyValuePair("api", api),
                new KeyValuePair("live", backend.liveUrl()), new KeyValuePair("cdn", cdn)));
    }

    /** Runs the main looper, starts and stops the services the app asks for, and collects what the backend got. */
    private void settle() {
        AppHarness.settle();
        host.startAndStop();
        got.addAll(backend.takeRequests());
    }

    /**
     * The 8-second deadline is measured in wall-clock time, and every pass runs settle(). On
     * timeout it returns false instead of failing, so callers wrap it in assertTrue when the wait
     * must succeed.
     */
    private boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Waits for the backend to get a request or message containing part, and drops what came before it. */
    private boolean backendGets(String part) {
        return backendLine(part) != null;
    }

    private String backendLine(String part) {
        // A one-element array lets the lambda hand the matched line back. It stays null when
        // nothing matched before the deadline.
        String[] line = new String[1];
        waitFor(() -> {
            for (int i = 0; i < got.size(); i++) {
                if (got.get(i).contains(part)) {
                    line[0] = got.get(i);
                    // Clears everything up to and including the match, so later searches only see
                    // lines that arrived after it.
                    got.subList(0, i + 1).clear();
                    return true;
                }
            }
            return false;
        });
        return line[0];
    }

    private void location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with 5 m accuracy and the current wall-clock and elapsed-realtime
        // times. The shadow LocationManager then hands it to the GPS listeners.
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    private void advance(long ms) {
        // Moves the main looper's clock forward by ms and runs the delayed tasks that fall due in
        // that span, then settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private Object call(String method, Object... pairs) {
        // pairs alternate key and value, for example call("setLang", "lang", "en"). The reply's
        // value is returned only after settle() has run.
        AppHarness.Reply reply = app.call("renvalia/tracking", method, AppHarness.map(pairs));
        settle();
        return reply.value;
    }

    private Map status() {
        return (Map) call("status");
    }

    private void queue(String type, Object... payload) {
        // flushAndWait sends the operation at once, so the backend's shop state (for example s1
        // open) is in place before the service checks it.
        app.call("renvalia/ops", "enqueue", AppHarness.map("type", type, "shopId", "s1", "payload", AppHarness.map(payload)));
        app.call("renvalia/ops", "flushAndWait", null);
    }

    private ShopTrackingService svc() {
        // Null whenever the host has no running ShopTrackingService. Tests use that to mean
        // tracking has stopped.
        return (ShopTrackingService) host.services.get(ShopTrackingService.class);
    }

    private boolean connected() {
        // True once the running service's shopUpdater reports a connected live socket. False if
        // that hasn't happened within 8 s.
        return waitFor(() -> svc() != null && svc().shopUpdater != null && svc().shopUpdater.connected);
    }

    /** Dart opens the shop at the server through the upload queue and starts tracking as a resume; a fix follows. */
    private void openShop(Object... startArgs) {
        queue("open", "dev", "d1", "lat", 13.7563, "lng", 100.5018);
        // The fixed start arguments shopId, dev and resume=true come first, followed by the
        // caller's pairs. For example, openShop("mode", "fixed", "pinLat", 13.75, "pinLng", 100.5)
        // builds 12 entries.
        Object[] args = new Object[6 + startArgs.length];
        System.arraycopy(new Object[]{"shopId", "s1", "dev", "d1", "resume", true}, 0, args, 0, 6);
        System.arraycopy(startArgs, 0, args, 6, startArgs.length);
        call("start", args);
        assertTrue(waitFor(() -> svc() != null && svc().active));
        // This fix falls in cell z1:518:1402, the cell where the tests expect the first socket to
        // open.
        location(13.7570, 100.5020);
        assertTrue(connected());
    }

    /** The server closes the app's current live socket with code. */
    private void serverCloses(int code) {
        String zone = svc().shopUpdater.zone;
        // Closes only sockets of the client's current zone that are still open. It iterates a
        // copy, so the backend's list can change during the loop.
        for (BackendServer.LiveSocket socket : new ArrayList<>(backend.liveSockets)) {
            if (socket.zone.equals(zone) && socket.open) socket.ws.close(code, "test");
        }
        // Returns once the service has lost its connection, dropped its shopUpdater or stopped.
        waitFor(() -> svc() == null || svc().shopUpdater == null || !svc().shopUpdater.connected);
    }

    private String notification(int id) {
        Notification n = AppHarness.shown(id);
        // Text of the notification shown under id, or null if none is shown. In these tests 4201
        // carries the running status, 4202 the close notices and 4206 the failed opens.
        return n == null ? null : String.valueOf(n.extras.getCharSequence("android.text"));
    }

    @Test
    public void startTracksTheOpenShopOnTheLiveSocketAndStopSaysBye() {
        openShop();
        // The socket opens in the fix's cell for shop s1 and device d1. The position message then
        // carries the fix's coordinates, which print as 13.757 and 100.502.
        assertTrue(backendGets("WS /v1/live open z1:518:1402 shop=s1 dev=d1"));
        assertTrue(backendGets("{\"t\":\"p\",\"lat\":13.757,\"lng\":100.502"));
        Map status = status();
        assertEquals(true, status.get("active"));
        assertEquals(true, status.get("openHere"));
        assertTrue((Long) status.get("lastAckAt") > 0L);
        assertTrue((Long) status.get("lastFixAt") > 0L);
        assertTrue(notification(4201).startsWith("Visible to customers"));

        // Stopping with why "app" sends a bye message over the socket before the service ends.
        call("stop", "bye", "app");
        assertTrue(backendGets("{\"t\":\"bye\",\"why\":\"app\"}"));
        assertTrue(waitFor(() -> svc() == null));
        assertEquals(false, status().get("active"));
    }

    @Test
    public void startGivesUpWhenTheServerNeverConfirmsTheOpen() {
        // A start without a shop id finds no shop: the service stops at once.
        call("start", "dev", "d1");
        assertTrue(waitFor(() -> host.services.isEmpty()));
        assertEquals(false, status().get("active"));

        // Without "resume", the service waits for the server to confirm an open, and none is
        // queued here. The service is still active 59 s after start and has stopped by 61 s.
        call("start", "shopId", "s1", "dev", "d1");
        assertTrue(waitFor(() -> svc() != null && svc().active));
        assertEquals("Opening shop\u2026", notification(4201));
        advance(59000);
        assertTrue(svc().active);
        advance(2000);
        assertTrue(waitFor(() -> svc() == null));
        assertEquals("Couldn't open your shop. Please open it again", notification(4206));
        assertEquals(false, status().get("active"));
    }

    @Test
    public void startOnTheBackupSystemWritesTheVendorDocumentAndCloseClearsIt() {
        // The signed-in user u1 decides the vendor document's path, vendors/u1.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("u1"));
        call("start", "shopId", "s1", "dev", "d1", "backend", "firebase", "openLat", 13.7563, "openLng", 100.5018);
        assertTrue(waitFor(() -> svc() != null && svc().opened));
        assertEquals(true, FirebaseFirestore.getInstance().documents.get("vendors/u1").get("open"));
        assertTrue(notification(4201).startsWith("Backup system"));

        // Delivers the same CLOSE_SHOP action the notification sends, straight through the host.
        host.start(new Intent(context, ShopTrackingService.class).setAction("th.renvalia.CLOSE_SHOP"));
        assertTrue(waitFor(() -> svc() == null));
        Map<String, Object> vendor = FirebaseFirestore.getInstance().documents.get("vendors/u1");
        assertEquals(false, vendor.get("open"));
        // Closing sets open to false and also removes the position from the vendor document.
        assertNull(vendor.get("lat"));
        assertEquals("Shop closed. Customers can no longer see your location.", notification(4202));
    }

    @Test
    public void modeCloseTimeAndLanguageReachTheRunningService() {
        openShop("mode", "fixed", "pinLat", 13.75, "pinLng", 100.5);
        // In fixed mode the position sent is the pin (13.75, 100.5), not the fix, and it is sent
        // with speed 0 and "fx":1.
        assertTrue(backendLine("{\"t\":\"p\",\"lat\":13.75,\"lng\":100.5,\"spd\":0").contains("\"fx\":1"));
        assertEquals("fixed", status().get("mode"));

        call("setMode", "mode", "roam");
        assertFalse(svc().fixedMode);
        // An unknown mode counts as roaming: nothing changes.
        call("setMode", "mode", "parked");
        assertEquals("roam", status().get("mode"));

        long closeAt = System.currentTimeMillis() + 3600000L;
        // Stores the close time on the running service and schedules exactly one alarm, at that
        // instant, carrying the AUTO_CLOSE action.
        call("setCloseAt", "at", closeAt);
        assertEquals(closeAt, svc().closeAt);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(closeAt, alarms.get(0).getTriggerAtMs());
        assertEquals("th.renvalia.AUTO_CLOSE", shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
        // After 61 s the notification text includes the close time.
        advance(61000);
        assertTrue(notification(4201).contains(" \u00b7 Closes at "));

        // Any language but "en" is Thai.
        call("setLang", "lang", "fr");
        advance(61000);
        assertTrue(notification(4201).contains(" \u00b7 \u0e1b\u0e34\u0e14\u0e40\u0e2d\u0e07 "));
    }

    @Test
    public void closeShopFromTheNotificationClosesItAtTheServer() {
        openShop();
        host.start(new Intent(context, ShopTrackingService.class).setAction("th.renvalia.CLOSE_SHOP"));
        assertTrue(backendGets("{\"t\":\"bye\",\"why\":\"close\"}"));
        assertTrue(backendGets("POST /v1/shop/close {\"ifMine\":false} -> 200"));
        assertTrue(waitFor(() -> svc() == null));
        assertFalse(backend.shops.get("s1").open);
        assertEquals("Shop closed. Customers can no longer see your location.", notification(4202));
        assertEquals(false, status().get("active"));
    }

    @Test
    public void autoCloseClosesTheShopAtTheCloseTime() throws Exception {
        openShop();
        // Before the close time the alarm does nothing.
        long closeAt = System.currentTimeMillis() + 5000;
        // Sets a close time 5 s ahead, so the first broadcast arrives early.
        call("setCloseAt", "at", closeAt);
        new AutoCloseReceiver().onReceive(context, new Intent("th.renvalia.AUTO_CLOSE"));
        settle();
        assertTrue(svc().active);
        // Sleeps in real time until one second before closeAt. The receiver judges the time by the
        // wall clock, and this broadcast still closes the shop.
        Thread.sleep(Math.max(0, closeAt - 1000 - System.currentTimeMillis()));
        new AutoCloseReceiver().onReceive(context, new Intent("th.renvalia.AUTO_CLOSE"));
        // With the service running, the close goes through the service and is sent with ifMine
        // false.
        assertTrue(backendGets("POST /v1/shop/close {\"ifMine\":false} -> 200"));
        assertTrue(waitFor(() -> svc() == null));
        assertTrue(notification(4202).startsWith("Shop closed at the set time ("));

        // With no service running (the process was gone), the receiver closes the shop itself.
        queue("open", "dev", "d1", "lat", 13.7563, "lng", 100.5018);
        SharedPreferences prefs = context.getSharedPreferences("renvalia_tracking", 0);
        // Writes the saved state the receiver reads when no service is running: active, with a
        // close_at 10 ms in the past.
        prefs.edit().putBoolean("active", true).putLong("close_at", System.currentTimeMillis() - 10).commit();
        // Clears the earlier 4202 notice, so the check below sees the receiver's own.
        context.getSystemService(NotificationManager.class).cancelAll();
        new AutoCloseReceiver().onReceive(context, new Intent("th.renvalia.AUTO_CLOSE"));
        // Without the service, the close asks the server with ifMine true and the device id. After
        // that the receiver clears the saved active flag.
        assertTrue(backendGets("POST /v1/shop/close {\"ifMine\":true,\"dev\":\"d1\"} -> 200"));
        assertFalse(prefs.getBoolean("active", true));
        assertTrue(notification(4202).startsWith("Shop closed at the set time ("));
    }

    @Test
    public void failsOverToFirebaseWhenTheBackendStaysDown() {
        // Shortens the failover timing to a 100 s outage and 30 s config checks and ticks. The
        // call answers true.
        assertEquals(true, call("debugFallbackTimes", "json", "{\"downMs\":100000,\"cfgEveryMs\":30000,\"cfgRetryMs\":30000,\"tickMs\":30000}"));
        // With the emulator host set, the Firestore config is read even though the backend is on
        // loopback.
        call("fbEmulator", "host", "127.0.0.1");
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("u1"));
        HashMap<String, Object> config = new HashMap<>();
        config.put("backend", "firebase");
        // The Firestore config/app document names "firebase" as the backend.
        FirebaseFirestore.getInstance().document("config/app").set(config);
        openShop();
        // The CDN can't be reached: after three failed config fetches the Firestore config names
        // "firebase", and once the outage has lasted downMs the shop moves there.
        configure(backend.apiUrl(), "http://127.0.0.1:9/cdn");
        // Runs at most six 30 s steps, 180 s in all, which covers three failed config fetches and
        // the 100 s outage. Before each next step it waits for uploadPending to go false.
        for (int i = 0; i < 6 && !svc().useFirebase; i++) {
            advance(30000);
            waitFor(() -> svc().uploadPending == false);
        }
        assertTrue(waitFor(() -> svc().useFirebase));
        assertEquals("firebase", status().get("backend"));
        assertEquals(true, FirebaseFirestore.getInstance().documents.get("vendors/u1").get("open"));
        assertEquals("Switched to the backup system", notification(4202));
        // After the switch, the old live socket is closed with code 1000 and shopUpdater is
        // dropped.
        assertTrue(backendGets("closed 1000"));
        assertNull(svc().shopUpdater);
    }

    @Test
    public void liveSocketFollowsTheServer() {
        openShop();
        // The gap value before any control message from the server.
        assertEquals(2800L, svc().lastAckAtField);
        // A ctl message sets lastAckAtField from "gap" (5000) and retryIntervalField from "min"
        // (2000).
        backend.sendLive("{\"t\":\"ctl\",\"gap\":5000,\"min\":2000,\"err\":30}");
        assertTrue(waitFor(() -> svc().lastAckAtField == 5000L));
        assertEquals(2000L, svc().retryIntervalField);
        // Unknown messages and text that is not JSON are ignored.
        backend.sendLive("hello");
        backend.sendLive("{\"t\":\"nope\"}");
        // A point in another cell is refused with the right cell: the link moves there.
        advance(6000);
        location(13.9580, 100.5030);
        // The new socket in z1:519:1402 opens before the old one says bye with why "zone".
        // backendGets consumes the lines in that order.
        assertTrue(backendGets("WS /v1/live open z1:519:1402"));
        assertTrue(backendGets("live z1:518:1402 < {\"t\":\"bye\",\"why\":\"zone\"}"));
        assertTrue(waitFor(() -> "z1:519:1402".equals(svc().shopUpdater.zone) && svc().shopUpdater.connected));
    }

    @Test
    public void closeCodesDecideTheReconnect() {
        openShop();
        // 4009: the server asks for a pause of 15 minutes.
        serverCloses(4009);
        assertEquals("No internet. Location will be sent when you're back online", notification(4201));
        // Clears got so that only traffic after the close is inspected.
        got.clear();
        // No reconnect within 840 s (14 minutes). Another 60 s carries the wait past 15 minutes,
        // and the link comes back.
        advance(840000);
        assertFalse(got.toString().contains("WS /v1/live open"));
        advance(60000);
        assertTrue(connected());
        // 4001: the token ran out; a refreshed one reconnects.
        serverCloses(4001);
        // A token refresh request comes first, then the client enters retrying, and 3 s later it
        // is connected.
        assertTrue(backendGets("POST /v1/auth/refresh"));
        assertTrue(waitFor(() -> svc().shopUpdater.retrying));
        advance(3000);
        assertTrue(connected());
        // Any other code reconnects after the backoff.
        serverCloses(1011);
        // For a plain 1011 close, 5 s is enough for the backoff to reconnect.
        advance(5000);
        assertTrue(connected());
        // 4004: the shop is not open any more; tracking stops.
        serverCloses(4004);
        assertTrue(waitFor(() -> svc() == null));
        assertEquals(false, status().get("active"));
    }

    @Test
    public void signedInElsewhereEndsTracking() {
        openShop();
        // Close code 4012 stops the service, and the auth channel's state then reports elsewhere
        // as true.
        serverCloses(4012);
        assertTrue(waitFor(() -> svc() == null));
        Map state = (Map) app.call("renvalia/auth", "state", null).value;
        assertEquals(true, state.get("elsewhere"));
    }

    @Test
    public void reconnectBackoffAndConnectFailures() throws Exception {
        ReconnectBackoff backoff = new ReconnectBackoff();
        // With no recorded attempts, the next delay is zero.
        assertEquals(0L, backoff.nextDelay(1000000L));
        backoff.attempts.add(1000000L);
        // One attempt at the same instant gives about 1000 ms, within ±20% (800 to 1200).
        long one = backoff.nextDelay(1000000L);
        assertTrue(one >= 800L && one <= 1200L);
        for (int i = 0; i < 9; i++) backoff.attempts.add(1000000L);
        // Ten attempts give 48000 to 72000 ms, which is 60000 ±20%.
        long many = backoff.nextDelay(1000000L);
        assertTrue(many >= 48000L && many <= 72000L);
        // Attempts older than 5 minutes no longer count.
        assertEquals(0L, backoff.nextDelay(1400000L));

        openShop();
        LiveTrackingClient client = svc().shopUpdater;
        // Makes the client look as if its connection attempt failed. The task's arguments are the
        // status code, the JSON body and the Retry-After in seconds.
        client.socket = null;
        client.connected = false;
        long now = SystemClock.elapsedRealtime();
        // 429 with a Retry-After of an hour waits 5 minutes at most.
        new ConnectFailureTask(client, null, 429, null, 3600L, true).run();
        // The 3600 s Retry-After is cut to now + 300000 ms, and the client is marked retrying.
        assertEquals(now + 300000L, client.backoff.blockedUntil);
        assertTrue(client.retrying);
        // 403 with no body pauses the link for 15 minutes and keeps it running.
        new ConnectFailureTask(client, null, 403, null, null, true).run();
        assertTrue(client.running);
        assertEquals(now + 900000L, client.pausedUntil);
        // 403 not_open ends tracking.
        new ConnectFailureTask(client, null, 403, new org.json.JSONObject().put("code", "not_open"), null, true).run();
        assertFalse(client.running);
        assertTrue(waitFor(() -> svc() == null));
    }

    @Test
    public void bootResumesAnOpenShop() {
        queue("open", "dev", "d1", "lat", 13.7563, "lng", 100.5018);
        // The queued open makes s1 open at the server. The saved state is what a boot finds:
        // active, shop, device and backend "cf".
        context.getSharedPreferences("renvalia_tracking", 0).edit().putBoolean("active", true).putString("shop_id", "s1")
                .putString("dev", "d1").putString("backend", "cf").commit();
        // Another broadcast action starts nothing.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        settle();
        assertNull(svc());

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A boot resume first checks the shop's state with GET /v1/shop/me, then becomes active
        // and opens the socket once a fix arrives.
        assertTrue(backendGets("GET /v1/shop/me -> 200"));
        assertTrue(waitFor(() -> svc().active));
        location(13.7570, 100.5020);
        assertTrue(connected());
        assertTrue(backendGets("WS /v1/live open z1:518:1402"));
    }

    @Test
    public void resumeDecisions() {
        // The server has the shop closed: tracking stops without a notice.
        call("start", "shopId", "s1", "dev", "d1", "resume", true);
        assertTrue(backendGets("GET /v1/shop/me -> 200"));
        assertTrue(waitFor(() -> svc() == null));
        assertNull(notification(4202));

        // No location for over 20 minutes: the server is told to close it.
        queue("open", "dev", "d1", "lat", 13.7563, "lng", 100.5018);
        // Sets last seen to 1300000 ms ago, about 21.7 minutes, which is past the 20-minute limit.
        backend.shops.get("s1").lastSeen = System.currentTimeMillis() - 1300000L;
        call("start", "shopId", "s1", "dev", "d1", "resume", true);
        assertTrue(backendGets("POST /v1/shop/close {\"ifMine\":true,\"dev\":\"d1\"} -> 200"));
        assertTrue(waitFor(() -> svc() == null));
        assertTrue(notification(4202).startsWith("Shop closed automatically"));

        // Offline at the check: it is tried again 30 s later.
        queue("open", "dev", "d1", "lat", 13.7563, "lng", 100.5018);
        // Port 9 on loopback makes the API unreachable, so the resume check fails and an outage
        // starts.
        configure("http://127.0.0.1:9", backend.cdnUrl());
        call("start", "shopId", "s1", "dev", "d1", "resume", true);
        assertTrue(waitFor(() -> svc() != null && svc().fallbackClock.downSince != null));
        assertTrue(svc().checkingStatus);
        assertEquals("Checking shop status\u2026", notification(4201));
        // Restores the API. The check retried 30 s later succeeds, and the shop becomes active and
        // opened.
        configure(backend.apiUrl(), backend.cdnUrl());
        advance(30000);
        assertTrue(backendGets("GET /v1/shop/me -> 200"));
        assertTrue(waitFor(() -> svc().active && svc().opened));

        // The close time passed while the app was away: closed with the close message.
        call("stop");
        waitFor(() -> svc() == null);
        queue("open", "dev", "d1", "lat", 13.7563, "lng", 100.5018);
        // The close time passed one minute ago, so the resume closes the shop at the server
        // straight away.
        call("start", "shopId", "s1", "dev", "d1", "resume", true, "closeAt", System.currentTimeMillis() - 60000L);
        assertTrue(backendGets("POST /v1/shop/close"));
        assertTrue(waitFor(() -> svc() == null));
        assertTrue(notification(4202).startsWith("Shop closed at the set time ("));
    }

    @Test
    public void networkRestoreProbesTheLink() {
        openShop();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Finds the NetworkStateCallback registered for this service and reports a network as
        // available. That makes the client send a ping over the live socket.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (callback instanceof unnamed.NetworkStateCallback && ((unnamed.NetworkStateCallback) callback).target == svc()) {
                callback.onAvailable(cm.getActiveNetwork());
            }
        }
        assertTrue(backendGets("live z1:518:1402 < ping"));
        // The pong settles the probe, so the link stays.
        assertTrue(waitFor(() -> svc().shopUpdater.pendingHeartbeat == null));
        // 11 s later the link is still up, because the pong cleared pendingHeartbeat.
        advance(11000);
        assertTrue(svc().shopUpdater.connected);
    }

    @Test
    public void openAndClaimRepliesFromTheQueue() {
        // An open without a position is refused: the shop can't open.
        call("start", "shopId", "s1", "dev", "d1");
        assertTrue(waitFor(() -> svc() != null && svc().active));
        queue("open", "dev", "d1");
        assertTrue(backendGets("POST /v1/shop/open {\"dev\":\"d1\"} -> 422"));
        assertTrue(waitFor(() -> svc() == null));
        assertEquals("Couldn't open your shop. Please open it again", notification(4206));

        // A claim of a shop that is not open: tracking stops.
        context.getSystemService(NotificationManager.class).cancelAll();
        call("start", "shopId", "s1", "dev", "d1");
        assertTrue(waitFor(() -> svc() != null && svc().active));
        queue("claim", "dev", "d1");
        // A 409 on the claim stops tracking without showing the open-failure notice.
        assertTrue(backendGets("POST /v1/shop/claim {\"dev\":\"d1\"} -> 409"));
        assertTrue(waitFor(() -> svc() == null));
        assertNull(notification(4206));
    }

    @Test
    public void cellKeysIntervalsAndTheBackendClock() throws Exception {
        assertEquals("z1:518:1402", CellMath.cellKey(13.7563, 100.5018));
        // Two points on either side of the equator and at the ends of the longitude range give the
        // grid's edge keys. The southern-hemisphere point must agree with the backend's own
        // cellOf.
        assertEquals("z1:449:0", CellMath.cellKey(-0.1, -179.9));
        assertEquals("z1:450:1799", CellMath.cellKey(0.0, 179.9));
        assertEquals(BackendServer.cellOf(-33.86, 151.21), CellMath.cellKey(-33.86, 151.21));

        org.json.JSONObject times = new org.json.JSONObject().put("upMs", 200).put("dwellMs", 45000);
        // A value of 200 comes back as 1000, 45000 is kept, and a missing key yields the given
        // default.
        assertEquals(1000L, ShopTrackingService.readIntervalMs(times, "upMs", 300000L));
        assertEquals(45000L, ShopTrackingService.readIntervalMs(times, "dwellMs", 900000L));
        assertEquals(900000L, ShopTrackingService.readIntervalMs(times, "downMs", 900000L));

        // Answers 200-499 with a body mean the backend is up; the rest start (or continue) an outage.
        ShopTrackingService service = Robolectric.buildService(ShopTrackingService.class).create().get();
        RequestThrottle clock = service.fallbackClock;
        service.onHttpResult(new ShopResponse(404, new org.json.JSONObject(), null, false));
        // A 404 with a body counts as up, so upSince becomes the current elapsed time.
        assertEquals(SystemClock.elapsedRealtime(), (long) clock.upSince);
        service.onHttpResult(new ShopResponse(503, new org.json.JSONObject(), null, false));
        // A 503 starts the outage: downSince is set and upSince is cleared.
        long down = clock.downSince;
        assertNull(clock.upSince);
        advance(5000);
        // Five seconds later, a status 0 with no body and a 200 with no body both leave the
        // original downSince unchanged.
        service.onHttpResult(new ShopResponse(0, null, null, false));
        assertEquals(down, (long) clock.downSince);
        service.onHttpResult(new ShopResponse(200, null, null, false));
        assertEquals(down, (long) clock.downSince);
        service.onDestroy();
    }

    @Test
    public void failoverThresholds() {
        ShopTrackingService service = Robolectric.buildService(ShopTrackingService.class).create().get();
        // Three failed config fetches within 10 minutes: on a loopback backend the Firestore
        // config is asked only with the emulator host set.
        for (int i = 0; i < 3; i++) {
            // uploadPending is set before each failed fetch. After the third failure it is false.
            service.uploadPending = true;
            new BackendConfigTask(service, null, 0).run();
        }
        assertFalse(service.uploadPending);
        long down = service.fallbackClock.downSince;
        // With the emulator host set, a fourth failure leaves uploadPending true and keeps the
        // original downSince.
        call("fbEmulator", "host", "127.0.0.1");
        service.uploadPending = true;
        new BackendConfigTask(service, null, 0).run();
        assertTrue(service.uploadPending);
        assertEquals(down, (long) service.fallbackClock.downSince);
        // A config answer ends the outage and is kept.
        new BackendConfigTask(service, "cf", 0).run();
        assertNull(service.fallbackClock.downSince);
        assertTrue(service.cfReady);
        assertEquals("cf", context.getSharedPreferences("renvalia_tracking", 0).getString("cfg_backend", null));
        // Failures further apart than 10 minutes don't add up to a switch.
        service.pendingList.clear();
        for (int i = 0; i < 3; i++) {
            service.uploadPending = true;
            new BackendConfigTask(service, null, 0).run();
            // 330 s between failures puts the first and third 660 s apart, which is more than 10
            // minutes.
            advance(330000);
        }
        assertFalse(service.uploadPending);
        service.onDestroy();
    }
}
