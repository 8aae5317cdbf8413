// Stand-in for Firestore's AsyncQueue: delayed tasks run one at a time on a single scheduler
// thread.
package com.google.firebase.firestore.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AsyncQueue {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /** Schedules task after delayMs; the returned future is the timer's handle. */
    public Object enqueueAfterDelay(TimerId timerId, long delayMs, Runnable task) {
        // The timerId is ignored here; Firestore's AsyncQueue returns a DelayedTask tagged with
        // it.
        return executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Checks the caller runs on the queue; every task of this stand-in does. */
    public void verifyIsCurrentThread() {
    }

    /** The timers DispatchTask schedules. */
    public enum TimerId {
        HEALTH_CHECK_TIMEOUT,
        INDEX_BACKFILL
    }
}
