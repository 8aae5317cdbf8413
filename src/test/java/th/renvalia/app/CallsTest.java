/*
 * Exercises a shop's customer calls against a local BackendServer. setUp installs a test key
 * store, grants location and notification permissions, and puts an op queue and a synchronous
 * WorkManager in place. It then clears the shared session and API client, configures the app's
 * endpoints and saves a login for shop s1. goLive opens the shop and starts pinned tracking until
 * CallHub reports the live link connected and its session ready; the backend then pushes JSON
 * frames over that link. The local settle also lets ServiceHost start or stop requested services
 * and copies backend request lines into got. Notifications are found by fixed ids.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.renvalia.app.AppHarness.shown;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import device.AndroidKeyStoreProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import unnamed.ApiClient;
import unnamed.CallHub;
import unnamed.KeyValuePair;
import unnamed.MapUtils;
import unnamed.OpQueue;
import unnamed.SessionStore;

/** Customer calls, accept, chat, people nearby, call alerts and Dart's view of them, over the live link. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private BackendServer backend;
    private Application context;
    private NotificationManager nm;
    private AppHarness app;
    private ServiceHost host;
    /**
     * Request lines gathered across every settle; takeRequests hands each line over once, so this
     * list is the test's only record of them.
     */
    private final List<String> got = new ArrayList<>();


    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AndroidKeyStoreProvider.install();
        nm = context.getSystemService(NotificationManager.class);
        shadowOf(context).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        OpQueue.instance = UploadQueueTest.NamedFiles.queue(context);
        SessionStore.instance = null;
        ApiClient.instance = null;
        backend = new BackendServer();
        backend.start();
        app = new AppHarness();
        host = new ServiceHost(context, c -> true, ServiceHost::rethrow);
        app.call("renvalia/auth", "configure", MapUtils.mapOf(new KeyValuePair("api", backend.apiUrl()),
                new KeyValuePair("live", backend.liveUrl()), new KeyValuePair("cdn", backend.cdnUrl())));
        // The login JSON is issued by the backend for s1, the same shop goLive opens.
        app.call("renvalia/auth", "saveFromLogin", MapUtils.mapOf(new KeyValuePair("json", backend.loginJson("s1"))));
    }

    @After
    public void tearDown() {
        // Services are destroyed and the shared singletons and CallHub reset before a last settle,
        // so nothing from this test's live link reaches the next one.
        host.destroyAll();
        backend.shutdown();
        OpQueue.instance = null;
        SessionStore.instance = null;
        ApiClient.instance = null;
        CallHub.reset(context);
        AppHarness.settle();
    }

    /** Runs the main looper, starts and stops the services the app asks for, collects what the backend got. */
    private void settle() {
        AppHarness.settle();
        // Services the app asked to start or stop during the looper run are started or stopped
        // here, before the backend's requests are read.
        host.startAndStop();
        got.addAll(backend.takeRequests());
    }

    /**
     * Unlike AppHarness.waitFor, this settles before the first check and returns whether the
     * condition came true, so tests wrap it in assertTrue.
     */
    private boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    private boolean backendGot(String part) {
        // A plain substring match on any line, so the part must be unique enough not to match
        // other frames.
        for (String line : got) if (line.contains(part)) return true;
        return false;
    }

    private void advance(long ms) {
        // idleFor moves the looper's fake clock forward and runs the delayed tasks that fall due,
        // such as CallService's three-hour stop; the real clock is not touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private static String text(Notification n) {
        // A missing text prints as "null", while an empty text leaves nothing after the separator.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private Object call(String method, Object... pairs) {
        // The pairs always build a map, so a call with none sends an empty map rather than null;
        // the settle after it lets services the call started come up.
        AppHarness.Reply reply = app.call("renvalia/calls", method, AppHarness.map(pairs));
        settle();
        return reply.value;
    }

    /**
     * Dart opens the shop through the upload queue and resumes tracking there, pinned at a fixed
     * spot (which gives the calls their distances); the live link comes up.
     */
    private void goLive() {
        // The open op is flushed before tracking resumes at the same pinned spot, 13.7563,
        // 100.5018, which the calls' distances are measured from.
        app.call("renvalia/ops", "enqueue", MapUtils.mapOf(new KeyValuePair("type", "open"),
                new KeyValuePair("shopId", "s1"), new KeyValuePair("payload", MapUtils.mapOf(new KeyValuePair("dev", "d1"),
                        new KeyValuePair("lat", 13.7563), new KeyValuePair("lng", 100.5018)))));
        app.call("renvalia/ops", "flushAndWait", null);
        app.call("renvalia/tracking", "start", MapUtils.mapOf(new KeyValuePair("shopId", "s1"), new KeyValuePair("dev", "d1"),
                new KeyValuePair("resume", true), new KeyValuePair("mode", "fixed"), new KeyValuePair("pinLat", 13.7563),
                new KeyValuePair("pinLng", 100.5018)));
        assertTrue(waitFor(() -> CallHub.connected && CallHub.sessionReady));
    }

    /**
     * A calls snapshot with two waiting calls: c1 with a job, items and an estimate, and c2 with a
     * position under "p". Tests derive variants by string replacement, such as "jobs" 3 or c2
     * renamed to c3.
     */
    private static final String CALLS = "{\"t\":\"calls\",\"now\":1000000,\"jobs\":0,\"max\":3,\"x\":["
            + "{\"id\":\"c1\",\"g\":\"c1\",\"j\":\"job1\",\"st\":\"wait\",\"nm\":\"Ann\",\"n\":\"by the gate\",\"ans\":1090000,"
            + "\"c\":[13.757,100.502],\"o\":{\"it\":[[\"coffee\",2]],\"est\":[40,60]}},"
            + "{\"id\":\"c2\",\"g\":\"c2\",\"st\":\"wait\",\"nm\":\"Bob\",\"ans\":1120000,\"p\":[13.76,100.51]}]}";

    private static String big(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void incomingCallsRingSpeakAndReachDart() throws Exception {
        goLive();
        int spoken = CallHub.spokenLines.count;
        backend.sendLive(CALLS);
        // The ring is posted from the live frame asynchronously, so the test waits for it.
        assertTrue(waitFor(() -> shown(4210) != null));
        Notification ring = shown(4210);
        // Two spots: a count in the title; the oldest call's order, its distance and both answers.
        assertTrue(text(ring).startsWith("\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01 2 "));
        assertTrue(big(ring), big(ring).startsWith("\u0e2b\u0e48\u0e32\u0e07 "));
        assertTrue(big(ring), big(ring).contains("coffee \u00d72"));
        // With room in the queue the ring has two actions; actions[1] is the accept button.
        assertEquals(2, ring.actions.length);
        assertNotNull(shown(4215));
        // One spoken line per new call: two for c1 and c2.
        assertEquals(spoken + 2, CallHub.spokenLines.count);
        assertTrue(app.toDart.contains("renvalia/calls event"));
        // The backend logged a ping from the app over the live link.
        assertTrue(backendGot("< ping"));
        // The same calls again ring and speak no more; a new one while the queue is full gets only "Not now".
        backend.sendLive(CALLS.replace("\"jobs\":0", "\"jobs\":3"));
        settle();
        // The same call ids again add no speech, even with a different jobs count.
        assertEquals(spoken + 2, CallHub.spokenLines.count);
        // Renaming c2 to c3 makes exactly one new call id, so one more line is spoken.
        backend.sendLive(CALLS.replace("\"jobs\":0", "\"jobs\":3").replace("c2", "c3"));
        assertTrue(waitFor(() -> CallHub.spokenLines.count == spoken + 3));
        assertEquals(1, shown(4210).actions.length);
    }

    @Test
    public void acceptGoesOverTheLiveLink() throws Exception {
        goLive();
        backend.sendLive(CALLS);
        assertTrue(waitFor(() -> shown(4210) != null));
        // The accept button answers the oldest call.
        shown(4210).actions[1].actionIntent.send();
        assertTrue(waitFor(() -> shown(4214) != null && CallHub.hasAcceptedCall));
        // The accept frame sent over the live link names c1, the oldest call.
        assertTrue(backendGot("\"a\":\"acc\",\"id\":\"c1\""));
        assertTrue(text(shown(4214)).contains("\u0e23\u0e31\u0e1a\u0e07\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27"));
        assertNull(CallHub.currentCallId);
        // The accepted call's order no longer appears in the ring's big text.
        assertFalse(big(shown(4210)).contains("coffee"));
        // A call the server no longer has: the accept fails and says so.
        nm.cancel(4214);
        context.sendBroadcast(new Intent("th.renvalia.CALL_ACCEPT").setClass(context, CallActionReceiver.class).putExtra("call_id", "gone"));
        assertTrue(waitFor(() -> shown(4214) != null));
        assertTrue(text(shown(4214)).contains("\u0e2a\u0e48\u0e07\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"));
    }

    private static String chat(String job, String key, String text) throws Exception {
        // A chat frame: t "cv" and a "m", with the job, a client key and the message text.
        return new JSONObject().put("t", "cv").put("a", "m").put("j", job).put("k", key).put("x", text).toString();
    }

    @Test
    public void chatGoesBothWays() throws Exception {
        goLive();
        backend.sendLive(CALLS);
        assertTrue(waitFor(() -> shown(4210) != null));
        // Sending answers true once the frame is queued, even for a job with no call; only
        // unparsable JSON answers false.
        assertEquals(true, call("send", "json", chat("job1", "k1", "on my way")));
        assertEquals(true, call("send", "json", chat("nojob", "k2", "hello?")));
        assertEquals(false, call("send", "json", "{not json"));
        // k2's key leaves offerQueue.order once its send has been settled, here as a failure.
        assertTrue(waitFor(() -> !CallHub.offerQueue.order.contains("k2")));
        assertTrue(backendGot("\"x\":\"on my way\""));
        JSONObject logs = new JSONObject((String) ((Map) call("state")).get("chat"));
        assertTrue(logs.getJSONArray("job1").getJSONObject(0).getBoolean("ok"));
        // The chat log in state is a JSON object keyed by job: job1's message succeeded, while
        // nojob's failed with code no_call.
        assertEquals("no_call", logs.getJSONArray("nojob").getJSONObject(0).getString("code"));
        // The customer writes back.
        backend.sendLive("{\"t\":\"cm\",\"j\":\"job1\",\"id\":\"m1\",\"at\":5,\"x\":\"where are you\"}");
        assertTrue(waitFor(() -> shown(4211) != null));
        // The title is a fixed heading and the text is the customer's message.
        assertEquals("\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e08\u0e32\u0e01\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 / where are you", text(shown(4211)));
        logs = new JSONObject((String) ((Map) call("state")).get("chat"));
        assertEquals("where are you", logs.getJSONArray("job1").getJSONObject(1).getString("x"));
    }

    @Test
    public void peopleNearbyWhileWanted() throws Exception {
        goLive();
        // Two spots of four numbers each; the mute test below moves only the first spot's
        // latitude.
        String hot = "{\"t\":\"hot\",\"x\":[[13.757,100.502,3,0],[13.9,100.9,1,1]]}";
        // Off by default: ignored (the snapshot after it shows it was handled).
        backend.sendLive(hot);
        backend.sendLive("{\"t\":\"calls\",\"x\":[]}");
        assertTrue(waitFor(() -> CallHub.lastCallsPayload != null));
        assertNull(shown(4212));
        assertEquals(true, call("setWantsOn", "on", true));
        backend.sendLive(hot);
        assertTrue(waitFor(() -> shown(4212) != null));
        // Unmuted, the notice may alert on every update: FLAG_ONLY_ALERT_ONCE is clear.
        assertEquals(0, shown(4212).flags & Notification.FLAG_ONLY_ALERT_ONCE);
        assertTrue(text(shown(4212)).contains("3 "));
        List hotState = (List) ((Map) call("state")).get("hot");
        assertEquals(2, hotState.size());
        // Both spots appear in state, each with a computed distance.
        assertNotNull(((Map) hotState.get(0)).get("dist"));
        // Muted, a new spot nearby updates the notification without a sound.
        assertEquals(true, call("setHotMuted", "muted", true));
        // Moving the first spot 0.001 degrees, about 110 m, counts as a new spot nearby.
        backend.sendLive(hot.replace("13.757,", "13.758,"));
        assertTrue(waitFor(() -> (shown(4212).flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0));
        // Turning wants off removes the notice, deletes the shop_hot channel and empties the spots
        // in state.
        assertEquals(true, call("setWantsOn", "on", false));
        assertNull(shown(4212));
        assertNull(nm.getNotificationChannel("shop_hot"));
        assertTrue(((List) ((Map) call("state")).get("hot")).isEmpty());
    }

    @Test
    public void callAlertsPickTheChannelAndSpeech() {
        // With speech and sound off, calls go to the vibrate-only channel, the other channel is
        // deleted and nothing is spoken.
        assertEquals(true, call("setCallAlerts", "speak", false, "sound", false));
        int spoken = CallHub.spokenLines.count;
        // debugFrame feeds a frame as if it came over the link, without goLive.
        call("debugFrame", "json", CALLS);
        assertEquals("shop_calls_v", shown(4210).getChannelId());
        assertNull(nm.getNotificationChannel("shop_calls_sv"));
        assertEquals(spoken, CallHub.spokenLines.count);
        // Back to all on: the sound-and-vibrate channel, and the new call is spoken.
        call("setCallAlerts");
        call("debugFrame", "json", CALLS.replace("c2", "c3"));
        assertEquals("shop_calls_sv", shown(4210).getChannelId());
        assertNull(nm.getNotificationChannel("shop_calls_v"));
        assertEquals(spoken + 1, CallHub.spokenLines.count);
    }

    @Test
    public void callServiceShowsTheJobAndStopsAfterThreeHours() {
        // fgUpdate starts CallService, which shows the job on notification 4231.
        assertEquals(true, call("fgUpdate", "title", "On a job", "text", "Ann"));
        assertTrue(CallService.running);
        assertEquals("On a job / Ann", text(shown(4231)));
        call("fgUpdate", "title", "Still on it");
        // An update without text shows empty text rather than the earlier one.
        assertEquals("Still on it / ", text(shown(4231)));
        // Three hours is 10 800 000 ms of fake looper time.
        advance(3 * 3600000L);
        assertFalse(CallService.running);
        assertNull(shown(4231));
        // After the timed stop, the next fgUpdate starts the service again.
        call("fgUpdate", "title", "Again");
        assertTrue(CallService.running);
        assertEquals(true, call("fgStop"));
        assertFalse(CallService.running);
        assertTrue(host.services.isEmpty());
        // Started without a title, it stops at once.
        host.service(CallService.class).onStartCommand(new Intent().putExtra("text", "x"), 0, 1);
        settle();
        assertFalse(CallService.running);
        assertTrue(host.services.isEmpty());
    }

    private Object voice(String method, Object args) {
        AppHarness.Reply reply = app.call("renvalia/voice", method, args);
        settle();
        return reply.value;
    }

    private void push(String... pairs) {
        ((PushService) host.service(PushService.class)).onMessageReceived(AppHarness.push(pairs));
        settle();
    }

    @Test
    public void voiceCallsRingFromPushesAndDart() {
        android.content.SharedPreferences topic = context.getSharedPreferences("rk_voice_push", 0);
        // Without a topic a push does not ring; a bad topic is not kept.
        push("k", "vring", "i", "abcdefgh12", "s", "sess1234", "n", "Eve");
        assertNull(shown(4240));
        // The topic is "v_" followed by 32 hex digits; one containing a space is refused and also
        // clears the stored topic.
        voice("pushTopic", "v_0123456789abcdef0123456789abcdef");
        assertEquals("v_0123456789abcdef0123456789abcdef", topic.getString("topic", null));
        voice("pushTopic", "bad topic");
        assertNull(topic.getString("topic", null));
        voice("pushTopic", "v_0123456789abcdef0123456789abcdef");
        push("k", "vring", "i", "abcdefgh12", "s", "sess1234", "n", "Eve");
        assertTrue(text(shown(4240)).contains("Eve"));
        // An end push for another id leaves the ring, while one for the ringing id removes it.
        push("k", "vend", "i", "otherid99");
        assertNotNull(shown(4240));
        push("k", "vend", "i", "abcdefgh12");
        assertNull(shown(4240));
        // A ring older than 45 s is not shown.
        push("k", "vring", "i", "abcdefgh13", "s", "sess1234", "t", String.valueOf(System.currentTimeMillis() - 60000L));
        assertNull(shown(4240));
        // The ring id is passed under the empty key, next to the caller's name.
        voice("ring", MapUtils.mapOf(new KeyValuePair("", "r1"), new KeyValuePair("name", "Dee")));
        assertTrue(text(shown(4240)).contains("Dee"));
        voice("ringCancel", "r2");
        assertNotNull(shown(4240));
        voice("ringCancel", "r1");
        assertNull(shown(4240));
        voice("service", MapUtils.mapOf(new KeyValuePair("", true), new KeyValuePair("name", "Fay")));
        assertTrue(text(shown(4241)).contains("Fay"));
        // false stops VoiceService, so the host no longer holds it.
        voice("service", MapUtils.mapOf(new KeyValuePair("", false)));
        assertFalse(host.services.containsKey(VoiceService.class));
        android.telephony.TelephonyManager tm = context.getSystemService(android.telephony.TelephonyManager.class);
        // The network operator name is empty, so the SIM operator name is used: it is trimmed and
        // comes back cut after 24 characters.
        shadowOf(tm).setNetworkOperatorName("");
        shadowOf(tm).setSimOperatorName("  A very long carrier name indeed ");
        assertEquals("A very long carrier name", voice("carrier", null));
        // keepOn sets FLAG_KEEP_SCREEN_ON on the activity's window.
        voice("keepOn", true);
        assertTrue((app.activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void dartSeesTheStateAndTheDebugTools() throws Exception {
        call("debugFrame", "json", CALLS);
        // A customer message frame with "q" in place of the text "x" is still logged under job1.
        call("debugFrame", "json", "{\"t\":\"cm\",\"j\":\"job1\",\"id\":\"m1\",\"at\":5,\"q\":\"c_seecar\"}");
        assertTrue(app.toDart.contains("renvalia/calls event"));
        Map state = (Map) call("state");
        assertEquals(false, state.get("connected"));
        // state returns the calls snapshot as the raw string it came in.
        assertEquals(CALLS, state.get("calls"));
        assertEquals("m1", new JSONObject((String) state.get("chat")).getJSONArray("job1").getJSONObject(0).getString("id"));
        assertEquals(true, call("debugSay", "text", "hello"));
        // debugSpoken returns the spoken lines joined by newlines, ending with the newest.
        assertTrue(((String) call("debugSpoken")).endsWith("\nhello"));
        // Once the speech engine is up, the lines queued meanwhile are spoken.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speech engine only reports ready when the test calls onInit, so "hello" stays queued
        // until then.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        settle();
        assertTrue(shadowOf(tts).getSpokenTextList().contains("hello"));
        // A release build runs none of them.
        context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // debugFrame now answers false, and the empty snapshot is not applied, so the ring from
        // the earlier frame is still shown.
        assertEquals(false, call("debugFrame", "json", "{\"t\":\"calls\",\"x\":[]}"));
        assertNotNull(shown(4210));
        // debugSpoken answers null in a release build.
        assertNull(call("debugSpoken"));
    }
}
