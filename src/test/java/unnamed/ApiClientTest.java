/*
 * Runs ApiClient against a loopback MockWebServer whose address setUp stores as both the API and
 * the CDN endpoint, with a session saved straight into SessionStore. Each test queues replies in
 * order, then checks what the client sent, what it returned or threw, and the sign-out reason
 * recorded under "why" in the renvalia_elsewhere preferences. Both singletons are cleared before
 * and after every test, so each client is built from the endpoints that test just stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;

import device.AndroidKeyStoreProvider;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S5: ApiClient's bearer token, its one refresh on 401, the sign-out codes and the CDN allow-list. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private Application app;
    private MockWebServer server;
    private SessionStore store;
    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Plain http to loopback is accepted only in a debug build, so the app is marked
        // debuggable before any client reads its endpoints.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AndroidKeyStoreProvider.install();
        SessionStore.instance = null;
        ApiClient.instance = null;
        server = new MockWebServer();
        // Port 0 lets the server choose a free port, which is read back just below to build the
        // base URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = "http://127.0.0.1:" + server.getPort();
        // The stored build 9 is what the client sends as "android/9" in the Rk-App header.
        app.getSharedPreferences("renvalia_endpoints", 0).edit().putString("api", base)
                .putString("cdn", base + "/cdn").putInt("build", 9).commit();
        store = SessionStore.factory.getInstance(app);
        api = ApiClient.Companion.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        SessionStore.instance = null;
        ApiClient.instance = null;
    }

    /** A session whose access token "a1" has msLeft to run; any earlier sign-out is settled and forgotten. */
    private void signIn(long msLeft) throws Exception {
        // Running posted main-looper work first lets a sign-out left over from the previous case
        // finish before its reason is cleared and a new session is saved.
        shadowOf(Looper.getMainLooper()).idle();
        app.getSharedPreferences("renvalia_elsewhere", 0).edit().clear().commit();
        // Expiry is serverNowAtIssue plus msLeft, so signIn(3_600_000L) leaves an hour of token
        // life and signIn(60_000L) leaves one minute.
        store.saveSession(new JSONObject().put("shopId", "s1").put("access", "a1").put("refresh", "r1")
                .put("accessExp", 1_000_000L + msLeft).put("serverNowAtIssue", 1_000_000L)
                .put("elapsedAtIssue", SystemClock.elapsedRealtime()));
    }

    private void reply(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    private static String tokens(String access) {
        // A refresh reply that issues the given access token together with refresh token r2.
        return "{\"access\":\"" + access + "\",\"accessExp\":9000000,\"refresh\":\"r2\",\"serverNow\":5000000}";
    }

    private String signedOutWhy() {
        return app.getSharedPreferences("renvalia_elsewhere", 0).getString("why", null);
    }

    private ShopResponse spot() throws Exception {
        return api.request("POST", "/v1/shop/spot", new JSONObject().put("lat", 13.75));
    }

    @Test
    public void requestSendsTheBearerAndRefreshesOnceOn401() throws Exception {
        // With an hour left no refresh is due before the call, so only the 401 forces one.
        signIn(3_600_000L);
        reply(401, "{\"code\":\"expired\"}");
        reply(200, tokens("a2"));
        reply(200, "{\"ok\":true}");
        ShopResponse response = spot();
        assertEquals(200, response.status);
        assertTrue(response.body.getBoolean("ok"));

        // Requests are taken in arrival order: the call, then the refresh, then the retry.
        RecordedRequest first = server.takeRequest();
        assertEquals("/v1/shop/spot", first.getPath());
        assertEquals("Bearer a1", first.getHeader("Authorization"));
        assertEquals("android/9", first.getHeader("Rk-App"));
        assertEquals("{\"lat\":13.75}", first.getBody().readUtf8());
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/v1/auth/refresh", refresh.getPath());
        // The refresh carries the refresh token in its JSON body and sends no bearer header.
        assertNull(refresh.getHeader("Authorization"));
        assertEquals("r1", new JSONObject(refresh.getBody().readUtf8()).getString("refresh"));
        assertEquals("Bearer a2", server.takeRequest().getHeader("Authorization"));
        assertEquals("a2", store.getAccessToken(false));
        assertNull(signedOutWhy());
    }

    @Test
    public void signOutCodes() throws Exception {
        // No session: nothing is sent.
        store.clear();
        // With no session, the client returns status 0 without contacting the server.
        assertEquals(0, spot().status);
        assertEquals(0, server.getRequestCount());

        // Still expired after the one refresh: signed out as "invalid", the 401 returned.
        signIn(3_600_000L);
        reply(401, "{\"code\":\"bad_token\"}");
        reply(200, tokens("a2"));
        reply(401, "{\"code\":\"expired\"}");
        assertEquals(401, spot().status);
        // Three requests in all: the call, the single refresh and the retry. The second 401 does
        // not start another refresh.
        assertEquals(3, server.getRequestCount());
        assertEquals("invalid", signedOutWhy());

        signIn(3_600_000L);
        reply(401, "{\"code\":\"signed_in_elsewhere\"}");
        // signed_in_elsewhere throws SessionRevokedException instead of returning the 401, after a
        // single request (count 4).
        try {
            spot();
            fail();
        } catch (SessionRevokedException expected) {
        }
        assertEquals("elsewhere", signedOutWhy());

        signIn(3_600_000L);
        reply(401, "{\"code\":\"revoked\"}");
        // revoked returns the 401 without any refresh (the count goes from 4 to 5) and records
        // "gone" rather than "invalid".
        assertEquals(401, spot().status);
        assertEquals("gone", signedOutWhy());

        // Another 401 neither refreshes nor signs out.
        signIn(3_600_000L);
        reply(401, "{\"code\":\"not_yours\"}");
        assertEquals(401, spot().status);
        // The count rises only from 5 to 6, which shows not_yours was neither refreshed nor
        // retried.
        assertEquals(6, server.getRequestCount());
        assertNull(signedOutWhy());
        // Idling first lets any posted sign-out run before the test checks that the session
        // survived.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.validSession());
    }

    @Test
    public void aRejectedRefreshSignsOutButANetworkFailureDoesNot() throws Exception {
        // Due before the call (under ten minutes left) and refused.
        signIn(60_000L);
        // With one minute left the refresh is sent before the call, so this 401 answers the
        // refresh, and the spot request is never made.
        reply(401, "{\"code\":\"revoked\"}");
        try {
            spot();
            fail();
        } catch (RefreshRejectedException expected) {
        }
        assertEquals("invalid", signedOutWhy());
        // Besides the sign-out reason, the stored session itself is flagged revoked.
        assertTrue(store.session.getBoolean("revoked"));

        // Forced by a 401 and refused.
        signIn(3_600_000L);
        reply(401, "{\"code\":\"bad_token\"}");
        reply(401, "{\"code\":\"revoked\"}");
        try {
            spot();
            fail();
        } catch (RefreshRejectedException expected) {
        }
        assertEquals("invalid", signedOutWhy());

        // The refresh never gets an answer: the session stays, no sign-out.
        final int[] spotStatus = {401};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/v1/auth/refresh")) {
                    // Dropping the connection leaves the refresh with no HTTP answer at all,
                    // unlike the 401 refusals above.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                return new MockResponse().setResponseCode(spotStatus[0]).setBody("{\"code\":\"expired\"}");
            }
        });
        signIn(3_600_000L);
        try {
            // The call's 401 forces a refresh that fails, so RefreshFailedException is thrown but
            // nothing is signed out.
            spot();
            fail();
        } catch (RefreshFailedException expected) {
        }
        assertNull(signedOutWhy());
        // Due but unanswered with more than 30 s left: the old token still goes.
        signIn(120_000L);
        spotStatus[0] = 200;
        assertEquals(200, spot().status);
        assertNull(signedOutWhy());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.validSession());
        // The session still holds a1 because no refresh succeeded.
        assertEquals("a1", store.session.getString("access"));
    }

    @Test
    public void cdnFetchTakesOnlyAnAllowedHost() throws Exception {
        reply(200, "{\"nm\":\"Somtam\"}");
        assertEquals("Somtam", api.fetchFromCdn("/s/shop1.json").getString("nm"));
        // CDN paths are appended to the stored cdn base, which here ends in /cdn.
        assertEquals("/cdn/s/shop1.json", server.takeRequest().getPath());
        reply(404, "{}");
        // A non-200 reply yields null rather than an exception.
        assertNull(api.fetchFromCdn("/s/none.json"));

        // Plain http to loopback only counts in a debug build: otherwise the built-in CDN is asked.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // The unchanged count shows that the non-debug client never contacted the loopback server.
        int before = server.getRequestCount();
        api.fetchFromCdn("/s/shop1.json");
        assertEquals(before, server.getRequestCount());
    }

    @Test
    public void endpointAllowList() {
        assertTrue(Endpoints.isAllowedUrl(app, "https://service.example"));
        assertTrue(Endpoints.isAllowedUrl(app, "wss://live.service.example/v1"));
        assertTrue(Endpoints.isAllowedUrl(app, "http://127.0.0.1:8080"));
        assertTrue(Endpoints.isAllowedUrl(app, "ws://10.0.2.2"));
        assertFalse(Endpoints.isAllowedUrl(app, "http://api.service.example"));
        // Hosts match on whole labels: a name merely ending in the domain, or the domain used as a
        // prefix of another one, is refused.
        assertFalse(Endpoints.isAllowedUrl(app, "https://evilservice.example"));
        assertFalse(Endpoints.isAllowedUrl(app, "https://service.example.evil.com"));
        // Other schemes, unparseable text and null are all refused rather than throwing.
        assertFalse(Endpoints.isAllowedUrl(app, "ftp://localhost"));
        assertFalse(Endpoints.isAllowedUrl(app, "not a url"));
        assertFalse(Endpoints.isAllowedUrl(app, null));
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(Endpoints.isAllowedUrl(app, "http://127.0.0.1:8080"));
        // Without the debug flag, only the built-in https base still passes.
        assertTrue(Endpoints.isAllowedUrl(app, "https://api.service.example"));
        // A stored address the list refuses gives way to the built-in one.
        assertEquals("https://api.service.example", Endpoints.getApiBaseUrl(app));
    }
}
