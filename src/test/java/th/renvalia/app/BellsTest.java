/*
 * Drives the bell features end to end through the running app. Each test calls the
 * "renvalia/bells" channel as Dart would, feeds data messages to PushService on a separate thread,
 * fires the alert's action broadcast, runs unique WorkManager jobs or sends the boot broadcast. It
 * then checks the stored BellState, the notifications on the "bells" channel and the requests a
 * local BackendServer saw. setUp resets the shared ApiClient and the fake topic set before
 * building the harness, so no test inherits another's client or subscriptions. Bell ids join a
 * kind prefix and a key, as in "n:s1", "o:s3" and "c:grill".
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.renvalia.app.AppHarness.map;
import static th.renvalia.app.AppHarness.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiClient;
import unnamed.BellManager;
import unnamed.BellState;

/** The bell jobs (B1-B7) through the app's own wiring: Dart's calls, pushes, the alert action, work and boot. */
@RunWith(RobolectricTestRunner.class)
public class BellsTest {
    private Application context;
    private AppHarness app;
    private BackendServer backend;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The flag is set before the harness starts the activity, so whatever the app reads from
        // it at start-up already sees a debuggable build.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // With a SynchronousExecutor, releasing a work item runs it straight away on the calling
        // thread, which is what runWork relies on.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Clearing the process-wide client makes the app build a fresh one with this test's
        // context and, after configure, this test's backend address.
        ApiClient.instance = null;
        // The topic assertions compare this set whole, so it must start empty.
        FirebaseMessaging.topics.clear();
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        // Only the tests that call startBackend have a server to shut down.
        if (backend != null) backend.shutdown();
        // The process-wide client keeps this test's context.
        ApiClient.instance = null;
    }

    /**
     * A channel error fails the test with the method name as the message; a non-map answer such as
     * a count or a boolean is wrapped under "value", so every caller reads a Map.
     */
    private Map call(String method, Object args) {
        AppHarness.Reply reply = app.call("renvalia/bells", method, args);
        assertNull(method, reply.error);
        return reply.value instanceof Map ? (Map) reply.value : map("value", reply.value);
    }

    private static Map bell(Map status, String id) {
        // Returns the entry in the status's "bells" list whose id matches, or null when that bell
        // is absent, as after turning a fav off or clearing.
        for (Object b : (List) status.get("bells")) if (id.equals(((Map) b).get("id"))) return (Map) b;
        return null;
    }

    private List<Notification> bellAlerts() {
        // Id 0 matches any id, so this lists every active notification on the "bells" channel.
        return AppHarness.shown("bells", 0);
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into "null" instead of throwing, so a contains
        // check simply fails.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private void push(String... keysAndValues) {
        RemoteMessage message = AppHarness.push(keysAndValues);
        // A fresh service instance is built per message through Robolectric, so its onCreate has
        // run before delivery.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        // FCM delivers on a background thread.
        Thread delivery = new Thread(() -> service.onMessageReceived(message));
        delivery.start();
        while (delivery.isAlive()) AppHarness.settle();
    }

    private void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start();
        // The app's api, live and cdn addresses all point at the local server.
        app.call("renvalia/auth", "configure", map("api", backend.apiUrl(), "live", backend.liveUrl(), "cdn", backend.cdnUrl()));
    }

    /** An open cart at the backend: its card (name, category) and position. */
    private void openShop(String id, String name, String cat, double lat, double lng) throws Exception {
        BackendServer.Shop shop = new BackendServer.Shop(id);
        // The profile keys "nm" and "cat" are the card fields the bells read back as name and
        // category, as the favs check later shows.
        shop.profile = new JSONObject().put("nm", name).put("cat", cat);
        shop.open = true;
        shop.hasPos = true;
        shop.lat = lat;
        // Latitude 13.7503 against the device's 13.75 puts the cart about 33 m north at the same
        // longitude.
        shop.lng = lng;
        backend.shops.put(id, shop);
    }

    private void runWork(String name) throws Exception {
        // Every item under the unique name is released by marking its constraints met; with the
        // synchronous executor it runs at once, and settle then runs what it posted to the main
        // looper.
        for (WorkInfo work : WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()) {
            WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(work.getId());
        }
        AppHarness.settle();
    }

    @Test
    public void bellsInitArmAndCheckRingOnceAndRearm() {
        // Entries of legacyWatch become near bells, so s1 shows up already armed as "n:s1".
        Map status = call("bellsInit", map("legacyWatch", Arrays.asList("s1")));
        assertEquals(true, bell(status, "n:s1").get("on"));
        assertEquals(true, call("setMyPos", map("lat", 13.75, "lng", 100.5)).get("value"));
        // The fav card passed with the arm supplies the name the alert title shows.
        call("bellArm", map("kind", "near", "key", "s2", "on", true, "fav", map("id", "s2", "name", "Pad", "cat", "noodle")));
        // A cart row in the positional form bellCheck takes: id, category, name, latitude,
        // longitude and a flag; 13.7505 is about 55 m north of the device.
        List cart = Arrays.asList("s2", "noodle", "Pad", 13.7505, 100.5, true);
        // bellCheck answers with the number of bells rung: 1 the first time, then 0 for the same
        // cart, because ringing turned the bell off.
        assertEquals(1, call("bellCheck", map("carts", Arrays.asList(cart))).get("value"));
        assertTrue(title(bellAlerts().get(0)).contains("Pad"));
        assertEquals(0, call("bellCheck", map("carts", Arrays.asList(cart))).get("value"));
        status = call("bellsGet", null);
        assertEquals(false, bell(status, "n:s2").get("on"));
        assertEquals(true, status.get("hasMe"));
        // The app told Dart about the change through its own invokeMethod on the bells channel.
        assertTrue(app.toDart.contains("renvalia/bells bellsChanged"));

        // Rearming turns the bell on again and also removes its alert, so no bell notification is
        // left.
        status = call("bellRearm", map("id", "n:s2"));
        assertEquals(true, bell(status, "n:s2").get("on"));
        assertTrue(bellAlerts().isEmpty());
    }

    @Test
    public void bellFavRadiusDebugPushAndClear() {
        Map status = call("bellFav", map("id", "s3", "name", "Cafe", "cat", "coffee", "on", true));
        // Only id, name and category are kept in the fav card; the on flag is not stored there.
        assertEquals(Arrays.asList(map("id", "s3", "name", "Cafe", "cat", "coffee")), status.get("favs"));
        status = call("bellRadius", map("nearM", 300, "openKm", 5));
        assertEquals(Arrays.asList(300, 5), Arrays.asList(status.get("nearM"), status.get("openKm")));
        // A radius that is not one of the steps falls back to 100 m; a missing range stays.
        status = call("bellRadius", map("nearM", 250));
        assertEquals(Arrays.asList(100, 5), Arrays.asList(status.get("nearM"), status.get("openKm")));

        // debugBellPush runs the push path on a plain data map: an open bell for s3 at a parsable
        // position rings once and answers 1.
        call("bellArm", map("kind", "open", "key", "s3", "on", true));
        Map data = map("k", "open", "s", "s3", "la", "13.75", "lo", "100.5");
        assertEquals(1, call("debugBellPush", map("data", data)).get("value"));
        data.put("la", "north");
        // A latitude that does not parse makes the answer null rather than a channel error.
        assertNull(call("debugBellPush", map("data", data)).get("value"));

        status = call("bellFav", map("id", "s3", "on", false));
        // Turning the fav off also drops the open bell armed for it.
        assertNull(bell(status, "o:s3"));
        status = call("bellsClear", null);
        // The two sizes are summed, so either list still holding anything fails the check.
        assertEquals(0, ((List) status.get("bells")).size() + ((List) status.get("favs")).size());
    }

    @Test
    public void pushedMoveRingsNearBellWithRemindAction() throws Exception {
        // The device's own position is taken for the push.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.75);
        here.setLongitude(100.5);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is what the push handler reads as the device's position.
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(here);
        call("bellArm", map("kind", "near", "key", "s4", "on", true, "fav", map("id", "s4", "name", "Moo", "cat", "grill")));
        // A move push 0.03 degrees north, about 3.3 km away, does not ring the near bell.
        push("k", "mv", "s", "s4", "la", "13.78", "lo", "100.5");
        assertTrue(bellAlerts().isEmpty());
        // The same cart 0.0004 degrees north, about 44 m away, rings it.
        push("k", "mv", "s", "s4", "la", "13.7504", "lo", "100.5");
        Notification alert = bellAlerts().get(0);
        assertTrue(title(alert).contains("Moo"));
        // The first action wraps a broadcast naming the bell by id, and the content intent carries
        // the shop id in rk_shop.
        Intent rearm = shadowOf(alert.actions[0].actionIntent).getSavedIntent();
        assertEquals("th.renvalia.BELL_REARM", rearm.getAction());
        assertEquals("n:s4", rearm.getStringExtra("bell"));
        assertEquals("s4", shadowOf(alert.contentIntent).getSavedIntent().getStringExtra("rk_shop"));
        // The fix read for the push was saved as the user's position in the bell state.
        assertEquals(13.75, BellManager.loadState(context).me.latitude, 0.0);
    }

    @Test
    public void topicsFollowBellsAndJobTopic() {
        call("setMyPos", map("lat", 13.75, "lng", 100.5));
        call("bellArm", map("kind", "cat", "key", "rice", "on", true));
        call("bellArm", map("kind", "open", "key", "s5", "on", true));
        // jobTopic takes a bare string rather than a map, so app.call is used directly; the
        // subscription happens later, hence the wait on the next line.
        app.call("renvalia/bells", "jobTopic", "jobs_bkk");
        waitFor(() -> FirebaseMessaging.topics.contains("jobs_bkk"));
        // A cat bell and an open bell next to a stored position give an area topic and an "s_"
        // topic per shop, next to the job topic.
        assertTrue(FirebaseMessaging.topics.containsAll(Arrays.asList("a_1375_10050_food", "s_s5", "jobs_bkk")));
        assertEquals(map("topic", "jobs_bkk", "subscribed", true), call("jobPushState", null));

        // A name Firebase would refuse clears the job topic.
        app.call("renvalia/bells", "jobTopic", "bad topic!");
        // Turning the cat bell off drops its area topic, leaving only the shop topic.
        call("bellArm", map("kind", "cat", "key", "rice", "on", false));
        waitFor(() -> !FirebaseMessaging.topics.contains("jobs_bkk"));
        assertEquals(Arrays.asList("s_s5"), new ArrayList<>(FirebaseMessaging.topics));
        assertEquals(map("topic", null, "subscribed", false), call("jobPushState", null));

        // A new token: every wanted topic is subscribed again.
        FirebaseMessaging.topics.clear();
        Robolectric.buildService(PushService.class).create().get().onNewToken("t2");
        waitFor(() -> BellManager.loadState(context).topics.contains("s_s5"));
        assertEquals(Arrays.asList("s_s5"), new ArrayList<>(FirebaseMessaging.topics));
    }

    @Test
    public void remindAgainActionRearmsTheBell() throws Exception {
        call("setMyPos", map("lat", 13.75, "lng", 100.5));
        // The cat bell armed with "fried" is stored as "c:grill", and a pushed cart of category
        // "sausage" rings it, leaving it off.
        call("bellArm", map("kind", "cat", "key", "fried", "on", true));
        push("k", "mv", "s", "s6", "c", "sausage", "la", "13.7503", "lo", "100.5");
        assertEquals(false, bell(call("bellsGet", null), "c:grill").get("on"));

        // Sending the action's PendingIntent reaches the receiver the same way a tap on "remind
        // again" would.
        bellAlerts().get(0).actions[0].actionIntent.send();
        waitFor(() -> BellManager.loadState(context).isEnabled());
        assertEquals(true, bell(call("bellsGet", null), "c:grill").get("on"));
        // The alert stays, reposted without its actions, so the one alert remains but cannot be
        // rearmed again from it.
        waitFor(() -> bellAlerts().get(0).actions == null);
        assertEquals(1, bellAlerts().size());
        assertNull(bellAlerts().get(0).actions);

        // Without the bell's id the action does nothing; for a bell cleared since, the alert just goes.
        Intent action = new Intent("th.renvalia.BELL_REARM").setClass(context, BellActionReceiver.class);
        // Without the bell extra the receiver leaves the single alert in place.
        context.sendBroadcast(action);
        AppHarness.settle();
        assertEquals(1, bellAlerts().size());
        call("bellsClear", null);
        // After bellsClear the named bell no longer exists: the alert is removed, and no bell is
        // turned on.
        context.sendBroadcast(action.putExtra("bell", "c:grill"));
        waitFor(() -> bellAlerts().isEmpty());
        assertTrue(bellAlerts().isEmpty());
        assertFalse(BellManager.loadState(context).isEnabled());
    }

    @Test
    public void safetyWorkerRingsForCartsInTheCdnCells() throws Exception {
        startBackend();
        openShop("t1", "Moo Ping", "grill", 13.7503, 100.5);
        call("setMyPos", map("lat", 13.75, "lng", 100.5));
        call("bellFav", map("id", "t1", "on", true));
        // A fav whose shop the backend does not have: its card request gets 404 and it keeps an
        // empty name and category.
        call("bellFav", map("id", "gone", "on", true));
        call("bellArm", map("kind", "cat", "key", "grill", "on", true));
        // The first bellsInit migrates and starts the safety check ("bell_info").
        call("bellsInit", null);
        // Taking the requests before the work runs discards what configure and bellsInit sent, so
        // the next list holds only the worker's requests.
        backend.takeRequests();
        runWork("bell_info");

        List<String> requests = backend.takeRequests();
        // The worker fetched the CDN cell around the device and each fav's card.
        assertTrue(requests.toString(), requests.contains("GET /cdn/z1/518/1402.json -> 200"));
        assertTrue(requests.contains("GET /cdn/s/gone.json -> 404"));
        // The cat bell's alert title is checked for a fixed category label rather than the cart's
        // name.
        assertTrue(title(bellAlerts().get(0)).contains("ปิ้งย่าง"));
        Map status = call("bellsGet", null);
        assertEquals(false, bell(status, "c:grill").get("on"));
        // t1's card was filled from the backend profile; the missing shop keeps empty strings.
        assertEquals(Arrays.asList(map("id", "t1", "name", "Moo Ping", "cat", "grill"), map("id", "gone", "name", "", "cat", "")),
                status.get("favs"));
    }

    @Test
    public void safetyCheckRepeatsOnlyWhileNoTopicIsSubscribed() throws Exception {
        // Arming a bell while no topic is subscribed enqueues bell_check as periodic work.
        call("bellArm", map("kind", "near", "key", "s1", "on", true));
        WorkInfo check = WorkManager.getInstance(context).getWorkInfosForUniqueWork("bell_check").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, check.getState());
        assertNotNull(check.getPeriodicityInfo());
        call("bellArm", map("kind", "open", "key", "s1", "on", true));
        // The first topic subscribed marks FCM working; the next refresh stops the repeats.
        waitFor(() -> BellManager.loadState(context).fcm);
        call("bellRadius", map("nearM", 200));
        check = WorkManager.getInstance(context).getWorkInfosForUniqueWork("bell_check").get().get(0);
        assertEquals(WorkInfo.State.CANCELLED, check.getState());
    }

    @Test
    public void bellWatchFollowsAPushedCartOnTheWatchSocket() throws Exception {
        startBackend();
        openShop("t1", "Moo Ping", "grill", 13.7502, 100.5);
        call("setMyPos", map("lat", 13.75, "lng", 100.5));
        call("bellArm", map("kind", "near", "key", "t1", "on", true));
        // A cart within the approach distance but not yet near is watched from its push's time on.
        long pushedAt = System.currentTimeMillis() - 10 * 60_000L + 5000;
        // 13.7535 is 0.0035 degrees, about 390 m, north of the device.
        push("k", "mv", "s", "t1", "la", "13.7535", "lo", "100.5", "t", String.valueOf(pushedAt));
        assertEquals(1, call("bellsGet", null).get("watching"));
        // Running bell_watch opens the watch socket for the cart's cell with the install id stored
        // in renvalia_bells; the cart the backend holds at about 22 m rings the bell and the watch
        // list empties.
        runWork("bell_watch");

        List<String> requests = backend.takeRequests();
        assertTrue(requests.toString(), requests.contains("WS /v1/watch open z1:518:1402 inst="
                + context.getSharedPreferences("renvalia_bells", 0).getString("inst", "")));
        assertTrue(title(bellAlerts().get(0)).contains("Moo Ping"));
        Map status = call("bellsGet", null);
        assertEquals(0, status.get("watching"));
        assertEquals(false, bell(status, "n:t1").get("on"));
        assertTrue(BellManager.loadState(context).watches.isEmpty());
    }

    @Test
    public void bootMigratesTheOldAlertsOnce() throws Exception {
        // Old preferences: s7 followed, s8 not, and the "sausage" category alert on.
        context.getSharedPreferences("renvalia_follow", 0).edit().putBoolean("s7", true).putBoolean("s8", false).commit();
        context.getSharedPreferences("renvalia_cat_alerts", 0).edit().putBoolean("sausage", true).commit();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, BootReceiver.class);
        context.sendBroadcast(boot);
        AppHarness.settle();

        BellState state = BellManager.loadState(context);
        List<String> ids = new ArrayList<>();
        state.bells.forEach(b -> ids.add(b.id));
        // Only s7 (true) becomes both a near and an open bell plus a fav; s8 (false) is dropped,
        // and the "sausage" alert comes back as "c:grill".
        assertEquals(Arrays.asList("n:s7", "o:s7", "c:grill"), ids);
        assertEquals("s7", state.favs.get(0).id);
        assertTrue(context.getSharedPreferences("renvalia_follow", 0).getAll().isEmpty());
        // Migration empties the old follow preferences and queues exactly one bell_info check.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("bell_info").get().size());

        // Once migrated, a later boot leaves the bells as they are.
        context.getSharedPreferences("renvalia_follow", 0).edit().putBoolean("s9", true).commit();
        context.sendBroadcast(boot);
        AppHarness.settle();
        // s9, added after migration, is ignored: there are still three bells.
        assertEquals(3, BellManager.loadState(context).bells.size());
    }
}
