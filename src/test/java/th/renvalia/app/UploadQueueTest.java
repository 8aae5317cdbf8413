/*
 * Tests OpQueue, the file-backed queue of shop operations behind the "renvalia/ops" channel.
 * Operations are sent through the app's API client to a BackendServer or a MockWebServer, whose
 * scripted answers are used one per request, in order. Outcomes are checked through readQueue,
 * through the "id:reason" entries in rk_ops_events.json and through the OpsWorker that WorkManager
 * schedules. Each test gets a queue in the cache's "ops" folder and starts with the session and
 * API client singletons cleared.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static th.renvalia.app.AppHarness.map;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import device.AndroidKeyStoreProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiClient;
import unnamed.OpQueue;
import unnamed.QueueEntry;
import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    private Context context;
    private File dir;
    private OpQueue queue;
    private AppHarness app;

    /**
     * The queue's file names are blank in the code, so each of them names the files directory
     * itself and the queue can keep nothing there. This host gives them paths of their own, in the
     * order the queue asks: the queue file, the media folder, the events file's folder, then the
     * temporary file of each write.
     */
    static final class NamedFiles extends ContextWrapper {
        /** A queue whose files lie in the cache dir's "ops". */
        static OpQueue queue(Context context) {
            File dir = new File(context.getCacheDir(), "ops");
            dir.mkdirs();
            return new OpQueue(new NamedFiles(context, dir));
        }


        final File dir;
        /**
         * Counts getFilesDir calls. The path returned depends on the call number, so one instance
         * serves only one queue.
         */
        int asked;

        NamedFiles(Context base, File dir) {
            super(base);
            this.dir = dir;
        }

        @Override
        public File getFilesDir() {
            // Post-increment: call 0 gets queue.json, call 1 the media folder, call 2 the folder
            // itself, and every later call queue.tmp.
            switch (asked++) {
                case 0:
                    return new File(dir, "queue.json");
                case 1:
                    return new File(dir, "media");
                case 2:
                    // The events file's folder is dir itself, which is why reasons() reads
                    // rk_ops_events.json from there.
                    return dir;
                default:
                    return new File(dir, "queue.tmp");
            }
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AndroidKeyStoreProvider.install();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        dir = new File(context.getCacheDir(), "ops");
        dir.mkdirs();
        // The same queue is installed as OpQueue.instance, so channel calls and the worker act on
        // the files this test inspects.
        queue = new OpQueue(new NamedFiles(context, dir));
        OpQueue.instance = queue;
        // the app's singletons outlive each test's application
        SessionStore.instance = null;
        ApiClient.instance = null;
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        OpQueue.instance = null;
        SessionStore.instance = null;
        ApiClient.instance = null;
    }

    private void signIn(String api, String session) {
        // Both configure and saveFromLogin must answer TRUE for the test to go on.
        assertEquals(Boolean.TRUE, app.call("renvalia/auth", "configure", map("api", api, "live", "ws://127.0.0.1:1",
                "cdn", api + "/cdn")).value);
        assertEquals(Boolean.TRUE, app.call("renvalia/auth", "saveFromLogin", map("json", session)).value);
    }

    /** A session the API stand-in does not check: an hour left on its token. */
    private void signInTo(MockWebServer server) throws Exception {
        long now = System.currentTimeMillis();
        // The trailing slash of the server URL is removed, so the API base ends at host and port.
        signIn(server.url("").toString().replaceAll("/$", ""), new JSONObject().put("shopId", "s1").put("access", "a1")
                .put("accessExp", now + 3600000L).put("refresh", "r1").put("serverNowAtIssue", now).toString());
    }

    private Object enqueue(String type, Map<String, Object> payload) throws Exception {
        Object id = app.call("renvalia/ops", "enqueue", map("type", type, "shopId", "s1", "payload", payload)).value;
        // enqueue also drains on the queue's own thread
        queue.executor.submit(() -> { }).get();
        return id;
    }

    /**
     * An operation for shop s1 with an empty payload and nextAttemptAt 0, so it is due at once.
     */
    private static QueueEntry entry(String id, String type, long createdAt, int attempts) throws Exception {
        return new QueueEntry(id, "s1", "", type, new JSONObject(), createdAt, attempts, 0L);
    }

    private List<String> reasons() throws Exception {
        // Fails if no event has been written yet. Each entry becomes "id:reason" in file order.
        JSONArray events = new JSONArray(new String(Files.readAllBytes(new File(dir, "rk_ops_events.json").toPath()),
                StandardCharsets.UTF_8));
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            reasons.add(events.getJSONObject(i).getString("id") + ":" + events.getJSONObject(i).getString("reason"));
        }
        return reasons;
    }

    @Test
    public void queuedOperationsReachTheServer() throws Exception {
        BackendServer backend = new BackendServer();
        backend.start();
        try {
            signIn(backend.apiUrl(), backend.loginJson("s1"));
            // Drops the login traffic, so only the queue's requests are compared.
            backend.takeRequests();
            enqueue("spot", map("lat", 13.7, "lng", 100.5));
            enqueue("profile", map("name", "Noodles", "rev", 1));
            assertEquals(Boolean.TRUE, app.call("renvalia/ops", "flushAndWait", null).value);
            // Operations go out in enqueue order, spot then profile, each with its payload as JSON
            // and each answered 200.
            assertEquals(Arrays.asList("POST /v1/shop/spot {\"lat\":13.7,\"lng\":100.5} -> 200",
                    "PUT /v1/shop/profile {\"name\":\"Noodles\",\"rev\":1} -> 200"), backend.takeRequests());
            assertEquals(map("pending", 0, "paused", false), app.call("renvalia/ops", "status", null).value);
        } finally {
            backend.shutdown();
        }
    }

    @Test
    public void aNewOperationReplacesAWaitingOneOfItsTypeAndClearEmptiesTheQueue() throws Exception {
        MockWebServer server = new MockWebServer();
        // Three 503s are scripted, but only two requests arrive, because the spot waits behind the
        // profile that is due a retry.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(503));
        }
        server.start();
        signInTo(server);
        enqueue("profile", map("name", "A"));
        Object second = enqueue("profile", map("name", "B"));
        Object spot = enqueue("spot", map("lat", 1.0, "lng", 2.0));
        // The first profile waits for its retry when the second comes: only the second stays, and
        // the spot queued behind it waits its turn.
        List<QueueEntry> left = queue.readQueue();
        assertEquals(Arrays.asList(second, spot), Arrays.asList(left.get(0).id, left.get(1).id));
        assertEquals(2, server.getRequestCount());
        assertEquals(map("pending", 2, "paused", false), app.call("renvalia/ops", "status", null).value);
        // Clear empties the queue, and the status returns to pending 0.
        assertEquals(Boolean.TRUE, app.call("renvalia/ops", "clear", null).value);
        assertEquals(map("pending", 0, "paused", false), app.call("renvalia/ops", "status", null).value);
        server.shutdown();
    }

    @Test
    public void theServersAnswerDecidesWhatIsDroppedKeptOrRetried() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers in request order: a gets 409, b 422, c 503, d 429, e 403, f 500, g 403
        // suspended, and i 401 revoked. z and h are never sent, so the count at the end is 8.
        server.enqueue(new MockResponse().setResponseCode(409).setBody("{\"code\":\"not_open\"}"));
        server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"code\":\"bad_field\"}"));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(429).setHeader("Retry-After", "120"));
        server.enqueue(new MockResponse().setResponseCode(403));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"code\":\"suspended\"}"));
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"code\":\"revoked\"}"));
        server.start();
        signInTo(server);
        long now = System.currentTimeMillis();

        // 409 not_open and other 4xx drop the operation, as does a type the queue does not know
        // (never sent); 5xx retries it after 5 s, with the worker set to run.
        queue.writeQueue(Arrays.asList(entry("a", "claim", now, 0), entry("b", "open", now, 0), entry("z", "bogus", now, 0),
                entry("c", "spot", now, 0)));
        long before = System.currentTimeMillis();
        // Answers FALSE because c is still queued.
        assertEquals(Boolean.FALSE, app.call("renvalia/ops", "flushAndWait", null).value);
        QueueEntry c = (QueueEntry) queue.readQueue().get(0);
        assertEquals(Arrays.asList("c", 1), Arrays.asList(c.id, c.attempts));
        // The retry lands 5 s after the attempt, between before + 5000 and now + 5000.
        assertTrue(c.nextAttemptAt >= before + 5000L && c.nextAttemptAt <= System.currentTimeMillis() + 5000L);
        assertEquals(Arrays.asList("a:not_open", "b:invalid", "z:invalid", "c:retry"), reasons());
        // (its unique name is blank, which WorkManager takes as no name: found by its tag)
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag(OpsWorker.class.getName()).get();
        assertEquals(Arrays.asList(WorkInfo.State.ENQUEUED, 5000L),
                Arrays.asList(work.get(0).getState(), work.get(0).getInitialDelayMillis()));

        // 429 waits the server's Retry-After; a 403 without a code (blocked on the way) 15 min
        queue.writeQueue(Arrays.asList(entry("d", "spot", now, 3)));
        app.call("renvalia/ops", "flushAndWait", null);
        long wait = ((QueueEntry) queue.readQueue().get(0)).nextAttemptAt - System.currentTimeMillis();
        assertTrue(wait > 110000L && wait <= 120000L);
        queue.writeQueue(Arrays.asList(entry("e", "spot", now, 0)));
        app.call("renvalia/ops", "flushAndWait", null);
        wait = ((QueueEntry) queue.readQueue().get(0)).nextAttemptAt - System.currentTimeMillis();
        assertTrue(wait > 890000L && wait <= 900000L);

        // The 20th failed attempt gives up; "suspended" drops every operation
        queue.writeQueue(Arrays.asList(entry("f", "spot", now, 19)));
        assertEquals(Boolean.TRUE, app.call("renvalia/ops", "flushAndWait", null).value);
        // g's suspended answer also drops h, without sending it.
        queue.writeQueue(Arrays.asList(entry("g", "spot", now, 0), entry("h", "profile", now, 0)));
        assertEquals(Boolean.TRUE, app.call("renvalia/ops", "flushAndWait", null).value);
        assertTrue(queue.readQueue().isEmpty());
        assertTrue(reasons().containsAll(Arrays.asList("f:gave_up", "g:suspended")));

        // 401 revoked keeps the operation and pauses sending until the next enqueue
        queue.writeQueue(Arrays.asList(entry("i", "spot", now, 0)));
        // i stays queued, the flush answers FALSE and the queue is paused.
        assertEquals(Boolean.FALSE, app.call("renvalia/ops", "flushAndWait", null).value);
        assertTrue(queue.paused);
        assertEquals(8, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void staleOpenAndOtherShopsOperationsAreDroppedAndTheWorkerRetriesUntilTwenty() throws Exception {
        MockWebServer server = new MockWebServer();
        // No answers are scripted, and the request count of 0 shows nothing was sent.
        server.start();
        signInTo(server);
        long now = System.currentTimeMillis();
        QueueEntry other = new QueueEntry("x", "s2", "", "spot", new JSONObject(), now, 0, 0L);
        // The open was created 601 s ago and is dropped as open_expired. The s2 operation is
        // dropped without an event. "later" is not due for another 60 s.
        queue.writeQueue(Arrays.asList(entry("old", "open", now - 601000L, 0), other,
                new QueueEntry("later", "s1", "", "spot", new JSONObject(), now, 1, now + 60000L)));
        // Only "later" stays, waiting for its time; the worker retries, and gives up at 20 runs.
        assertEquals(Boolean.FALSE, app.call("renvalia/ops", "flushAndWait", null).value);
        assertEquals(1, queue.readQueue().size());
        assertEquals(Arrays.asList("old:open_expired"), reasons());
        assertEquals(0, server.getRequestCount());
        // With "later" still queued, run attempt count 19 asks for a retry and count 20 fails.
        OpsWorker worker = TestWorkerBuilder.from(context, OpsWorker.class, Executors.newSingleThreadExecutor())
                .setRunAttemptCount(19).build();
        assertEquals(androidx.work.ListenableWorker.Result.retry(), worker.doWork());
        worker = TestWorkerBuilder.from(context, OpsWorker.class, Executors.newSingleThreadExecutor())
                .setRunAttemptCount(20).build();
        assertEquals(androidx.work.ListenableWorker.Result.failure(), worker.doWork());
        queue.writeQueue(new ArrayList<>());
        // Once the queue is empty, the worker succeeds even at run attempt count 20.
        assertEquals(androidx.work.ListenableWorker.Result.success(), worker.doWork());
        server.shutdown();
    }
}
