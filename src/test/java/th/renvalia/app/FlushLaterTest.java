/*
 * Checks that the "flushLater" tracking call queues one piece of unique WorkManager work named
 * "flush_later". That work waits until the test driver marks its constraints met, then FlushWorker
 * runs to success. The first test initializes a test WorkManager with a background executor before
 * building AppHarness, so the app's enqueue lands in that instance, and flushes() reads the state
 * back from it. The second test builds FlushWorker directly and calls doWork on the test thread,
 * so it tests the retry limit with no WorkManager involved.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlushLaterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Blocks on the future for the unique work's list. A second enqueue keeps the first, so the
     * list holds a single entry and callers read index 0.
     */
    private List<WorkInfo> flushes() throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("flush_later").get();
    }

    @Test
    public void flushLaterRunsTheFlushWorkerOnceTheNetworkIsUp() throws Exception {
        // Workers run on a thread of their own, as on a device.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        // Built only after the test WorkManager is initialized, so the app's enqueue goes to that
        // instance.
        AppHarness app = new AppHarness();
        assertEquals(Boolean.TRUE, app.call("renvalia/tracking", "flushLater", null).value);
        // a second call while the first flush waits keeps the first
        app.call("renvalia/tracking", "flushLater", null);
        List<WorkInfo> waiting = flushes();
        assertEquals(1, waiting.size());
        assertEquals(WorkInfo.State.ENQUEUED, waiting.get(0).getState());
        // The work stays ENQUEUED until the driver reports its constraints met; only then does the
        // executor's thread run FlushWorker.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(waiting.get(0).getId());
        // The worker finishes on another thread, so the loop polls for up to 8 s and settles the
        // main looper between reads; the assertion after it fails if the deadline passes first.
        long end = System.currentTimeMillis() + 8000;
        while (flushes().get(0).getState() != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < end) {
            AppHarness.settle();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, flushes().get(0).getState());
    }

    @Test
    public void aFailedWaitRetriesUntilTwentyRuns() {
        // Run on the main thread, the wait for Firestore's pending writes throws.
        ListenableWorker worker = TestWorkerBuilder.from(context, FlushWorker.class, Executors.newSingleThreadExecutor())
                .setRunAttemptCount(19).build();
        // With 19 recorded runs the worker still asks for a retry, and at 20 it returns failure,
        // so the cut-off lies between those two counts.
        assertEquals(ListenableWorker.Result.retry(), ((FlushWorker) worker).doWork());
        worker = TestWorkerBuilder.from(context, FlushWorker.class, Executors.newSingleThreadExecutor())
                .setRunAttemptCount(20).build();
        assertEquals(ListenableWorker.Result.failure(), ((FlushWorker) worker).doWork());
    }
}
