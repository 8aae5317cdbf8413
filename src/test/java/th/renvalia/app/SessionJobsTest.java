/*
 * Drives the session features through the "renvalia/auth" channel, with pushes delivered straight
 * to PushService, against a BackendServer started for each test. setUp marks the app debuggable,
 * installs the key store provider, runs WorkManager work synchronously, and nulls the SessionStore
 * and ApiClient singletons; tearDown shuts the server and nulls them again. Most tests sign in
 * through login, which configures endpoints pointing at the server and saves its login JSON. They
 * then check the state map, stored preferences, shown notifications and messages sent to Dart.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.renvalia.app.AppHarness.push;
import static th.renvalia.app.AppHarness.shown;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import com.google.firebase.messaging.FirebaseMessaging;
import device.AndroidKeyStoreProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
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
import unnamed.Endpoints;
import unnamed.SessionStore;

/** The session area's jobs (S1-S4, S6) through the app's channels, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private static final String AUTH = "renvalia/auth";
    private Application context;
    private BackendServer backend;
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AndroidKeyStoreProvider.install();
        // SynchronousExecutor runs enqueued work on the calling thread, so work a call starts is
        // done when the call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The singletons keep the context they were made with; each test has its own.
        SessionStore.instance = null;
        ApiClient.instance = null;
        backend = new BackendServer();
        backend.start();
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        backend.shutdown();
        SessionStore.instance = null;
        ApiClient.instance = null;
    }

    /**
     * Every call must complete without an error, and the method name labels a failed assertion;
     * tests that expect an error use app.call directly.
     */
    private Object call(String method, Object arguments) {
        AppHarness.Reply reply = app.call(AUTH, method, arguments);
        assertTrue(method, reply.done);
        assertNull(method + " failed", reply.error);
        return reply.value;
    }

    /**
     * Only api varies between tests. live and cdn always point at the server, and the build 42 and
     * device id "dev_1" are checked in configureTakesOnlyAllowedEndpoints and appear in the body
     * of the refresh request.
     */
    private Map<String, Object> configureArgs(String api) {
        Map<String, Object> args = new HashMap<>();
        args.put("api", api);
        args.put("live", backend.liveUrl());
        args.put("cdn", backend.cdnUrl());
        args.put("build", 42);
        args.put("dev", "dev_1");
        return args;
    }

    /**
     * Returns the login JSON so tests can compare its tokens and the server time it carried.
     */
    private JSONObject login(String shopId) throws Exception {
        assertEquals(true, call("configure", configureArgs(backend.apiUrl())));
        String json = backend.loginJson(shopId);
        assertEquals(true, call("saveFromLogin", Map.of("json", json)));
        return new JSONObject(json);
    }

    private Map<?, ?> state() {
        return (Map<?, ?>) call("state", null);
    }

    @Test
    public void sessionSavedFromLoginGivesTokensRefreshesAndClears() throws Exception {
        // The device has been up two hours: the token's time runs from the login, not from boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        JSONObject login = login("shop1");
        Map<?, ?> state = state();
        assertEquals(true, state.get("signedIn"));
        assertEquals("shop1", state.get("shopId"));
        long serverNow = (Long) state.get("serverNow");
        // serverNow must lie within 60000 ms after serverNowAtIssue.
        assertTrue(serverNow >= login.getLong("serverNowAtIssue") && serverNow < login.getLong("serverNowAtIssue") + 60000L);
        // Stored encrypted, and read back by a new store (as after a restart).
        String blob = context.getSharedPreferences("renvalia_session", 0).getString("blob", "");
        // A non-empty blob without the shop id in plain text shows the session is not stored as
        // readable JSON.
        assertFalse(blob.isEmpty() || blob.contains("shop1"));
        // Dropping the instance makes the next call read the blob back from preferences.
        SessionStore.instance = null;
        assertEquals(login.getString("access"), call("getAccess", null));
        assertEquals(login.getString("refresh"), call("refreshToken", null));

        // Emptying the server's request log makes the refresh the first entry.
        backend.takeRequests();
        Object fresh = call("getAccess", Map.of("force", true));
        assertNotEquals(login.getString("access"), fresh);
        // The log line shows the refresh sends the stored refresh token and the configured device
        // id, and gets status 200.
        assertTrue(backend.takeRequests().get(0).startsWith("POST /v1/auth/refresh {\"refresh\":\"" + login.getString("refresh") + "\",\"dev\":\"dev_1\"} -> 200"));
        // The refresh also replaces the refresh token.
        assertNotEquals(login.getString("refresh"), call("refreshToken", null));

        assertEquals(true, call("clear", null));
        assertEquals(false, state().get("signedIn"));
        assertNull(call("refreshToken", null));
        // After clear the session preferences are empty, and getAccess answers with the error code
        // "error".
        assertTrue(context.getSharedPreferences("renvalia_session", 0).getAll().isEmpty());
        assertEquals("error", app.call(AUTH, "getAccess", null).error);
    }

    @Test
    public void configureTakesOnlyAllowedEndpoints() {
        SharedPreferences endpoints = context.getSharedPreferences("renvalia_endpoints", 0);
        // An api host outside the allowed set is refused: configure returns false, nothing is
        // stored, and the base URL stays the built-in default.
        assertEquals(false, call("configure", configureArgs("https://api.elsewhere.example")));
        assertTrue(endpoints.getAll().isEmpty());
        assertEquals("https://api.service.example", Endpoints.getApiBaseUrl(context));

        Map<String, Object> args = configureArgs(backend.apiUrl());
        assertEquals(true, call("configure", args));
        assertEquals(backend.apiUrl(), Endpoints.getApiBaseUrl(context));
        assertEquals(backend.liveUrl(), Endpoints.getLiveUrl(context));
        assertEquals(42, Endpoints.getBuildNumber(context));
        assertEquals("dev_1", endpoints.getString("dev", null));
        // A device id outside the pattern keeps the stored one.
        args.put("dev", "no spaces");
        assertEquals(true, call("configure", args));
        assertEquals("dev_1", endpoints.getString("dev", null));
    }

    @Test
    public void elsewhereSignsOutTellsDartAndNotifiesOnceUntilAcknowledged() throws Exception {
        login("shop1");
        assertEquals(true, call("elsewhere", Map.of("why", "gone")));
        // Settling lets work posted to the main thread run, such as the message to Dart, before
        // the checks.
        AppHarness.settle();
        assertTrue(app.toDart.contains("renvalia/auth elsewhere"));
        Map<?, ?> state = state();
        assertEquals(false, state.get("signedIn"));
        assertEquals(true, state.get("elsewhere"));
        assertEquals("gone", state.get("signedOutWhy"));
        // The notice is notification 4250 on the "account" channel.
        assertEquals(1, shown("account", 4250).size());

        // A second sign-out before the acknowledgement reaches Dart but posts no new notice.
        context.getSystemService(NotificationManager.class).cancel(4250);
        app.toDart.clear();
        assertEquals(true, call("elsewhere", Map.of("why", "whatever")));
        AppHarness.settle();
        assertTrue(app.toDart.contains("renvalia/auth elsewhere"));
        // The stored reason becomes "elsewhere", not the "whatever" passed in this second call.
        assertEquals("elsewhere", state().get("signedOutWhy"));
        assertTrue(shown("account", 4250).isEmpty());

        // The acknowledgement clears the elsewhere flag, so the next sign-out posts a notice
        // again.
        assertEquals(true, call("elsewhereAck", null));
        assertEquals(false, state().get("elsewhere"));
        assertEquals(true, call("elsewhere", Map.of("why", "invalid")));
        AppHarness.settle();
        assertEquals(1, shown("account", 4250).size());
        assertEquals(true, call("elsewhereAck", null));
        // Acknowledging also removes the notice that is showing.
        assertTrue(shown("account", 4250).isEmpty());
    }

    @Test
    public void refreshFindingTheShopSignedInElsewhereSignsOut() throws Exception {
        login("shop1");
        // New tokens issued for shop1 on the server make the forced refresh fail with "error". The
        // app then signs out with the reason "elsewhere" and tells Dart.
        backend.issueTokens("shop1");
        assertEquals("error", app.call(AUTH, "getAccess", Map.of("force", true)).error);
        AppHarness.settle();
        assertTrue(app.toDart.contains("renvalia/auth elsewhere"));
        assertEquals(false, state().get("signedIn"));
        assertEquals("elsewhere", state().get("signedOutWhy"));
    }

    @Test
    public void integrityAnswersNullWhenPlayIntegrityRefuses() {
        // Under the test runtime Play Integrity gives no token, yet the channel still completes
        // with a null value and no error.
        AppHarness.Reply reply = app.call(AUTH, "integrity", Map.of("payload", "hello"));
        assertTrue(reply.done);
        assertNull(reply.error);
        assertNull(reply.value);
    }

    @Test
    public void pushesReachTheirHandlersAndANewTokenResubscribes() {
        String problemTopic = "r_0123456789abcdef0123456789abcdef";
        app.call("renvalia/voice", "problemTopic", problemTopic);
        app.call("renvalia/voice", "pushTopic", "v_0123456789abcdef0123456789abcdef");
        // The service is built directly, not through ServiceHost, so messages go straight to
        // onMessageReceived.
        PushService service = Robolectric.buildService(PushService.class).create().get();

        service.onMessageReceived(push("k", "rpt", "n", "R-12345", "s", "1"));
        // With a problem topic stored, the report push shows one notice on "problems_v1" whose
        // title names the report.
        List<Notification> problems = shown("problems_v1", 0);
        assertEquals(1, problems.size());
        assertTrue(problems.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("R-12345"));

        service.onMessageReceived(push("k", "vring", "i", "abcdefgh12", "s", "sess12345", "n", "Somchai"));
        // The "vring" push shows notification 4240, and a "vend" push with the same "i" value
        // removes it.
        assertEquals(1, shown(null, 4240).size());
        service.onMessageReceived(push("k", "vend", "i", "abcdefgh12"));
        assertTrue(shown(null, 4240).isEmpty());

        FirebaseMessaging.topics.clear();
        // With the recorded topics cleared, onNewToken subscribes to the stored problem topic
        // again at once; after settling, the BellManager state lists the topic too.
        service.onNewToken("token-2");
        assertTrue(FirebaseMessaging.topics.contains(problemTopic));
        AppHarness.settle();
        assertTrue(BellManager.loadState(context).topics.contains(problemTopic));
    }

    @Test
    public void problemReportsNeedAValidIdStatusAndTopic() {
        // English is set so the notice texts can be compared word for word below.
        app.call("renvalia/tracking", "setLang", Map.of("lang", "en"));
        PushService service = Robolectric.buildService(PushService.class).create().get();
        // No topic stored: dropped.
        service.onMessageReceived(push("k", "rpt", "n", "R-12345", "s", "1"));
        assertTrue(shown("problems_v1", 0).isEmpty());

        app.call("renvalia/voice", "problemTopic", "r_0123456789abcdef0123456789abcdef");
        // A report number as short as "R-12", or a status of "x", is dropped even though a topic
        // is now stored.
        service.onMessageReceived(push("k", "rpt", "n", "R-12", "s", "1"));
        service.onMessageReceived(push("k", "rpt", "n", "R-12345", "s", "x"));
        assertTrue(shown("problems_v1", 0).isEmpty());

        // An answer overrides the status; the fix in the app says to update.
        service.onMessageReceived(push("k", "rpt", "n", "R-22222", "s", "2", "r", "1"));
        service.onMessageReceived(push("k", "rpt", "n", "R-33333", "s", "3"));
        List<Notification> problems = shown("problems_v1", 0);
        // Each valid report shows one notice; the texts below fix the wording produced by an
        // answer and by status 3.
        assertEquals(2, problems.size());
        List<String> texts = new ArrayList<>();
        for (Notification n : problems) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        assertTrue(texts.toString(), texts.contains("The team answered R-22222 / Tap for details"));
        assertTrue(texts.toString(), texts.contains("The fix for R-33333 is in the app / Update the app to get it \u00b7 Tap for details"));
    }
}
