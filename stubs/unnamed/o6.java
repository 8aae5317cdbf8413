// Stand-in for Firestore's AsyncQueue (library fragment o6): delayed tasks run one at a time on a
// single scheduler thread.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class o6 {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /** Schedules task after delayMs; the returned future is the timer's handle. */
    public Object b(n6 timerId, long delayMs, Runnable task) {
        return executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Checks the caller runs on the queue; every task of this stand-in does. */
    public void d() {
    }
}
