// Stand-in for WorkManager's Processor: the running work, by id, under its lock.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AuthStore {
    public final Object lock = new Object();
    public final Map<String, AuthEntry> running = new HashMap<>();

    /** The running work of id, or null. */
    public AuthEntry entry(String id) {
        synchronized (lock) {
            return running.get(id);
        }
    }

    /** Stops the running work of id. */
    public void stop(String id) {
        synchronized (lock) {
            // Only drops the entry from the map, whereas WorkManager's Processor also interrupts
            // the worker that is running the work.
            running.remove(id);
        }
    }
}
