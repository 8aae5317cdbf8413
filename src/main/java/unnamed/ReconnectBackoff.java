/*
 * Keeps the elapsed-realtime times of recent connect attempts and the server's block time, which
 * nextDelay turns into a wait under the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ThreadLocalRandom;

/**
 * How long the live client waits before connecting again. Each connect attempt of the last 5
 * minutes doubles the wait from 1 s, up to 60 s, with ±20% jitter; an attempt that led to a
 * connection is dropped from the list, so a dropped link reconnects quickly. A server refusal
 * with Retry-After (429/503) blocks connects until blockedUntil. Times are elapsedRealtime.
 */
public final class ReconnectBackoff {
    public final ArrayList attempts = new ArrayList();
    public long connectedAt;
    /** Server refusals in a row; a socket that opens resets it. */
    public int failureCount;
    public long blockedUntil;

    public final synchronized long nextDelay(long now) {
        Iterator it = this.attempts.iterator();
        while (it.hasNext()) {
            // Attempts older than five minutes are pruned here, so nextDelay also changes the
            // list.
            if (now - ((Number) it.next()).longValue() > 300000L) {
                it.remove();
            }
        }
        int n = this.attempts.size();
        // Example: 3 attempts give 1000 << 2 = 4000 ms, jittered to between 3200 and 4800. From 7
        // attempts on, the shift stops at 6, and 64000 is capped to 60000. No attempts give 0.
        long delay = n == 0 ? 0L : Math.min(60000L, 1000L << Math.min(n - 1, 6));
        delay = (long) (delay * (0.8 + 0.4 * ThreadLocalRandom.current().nextDouble()));
        // A blockedUntil already past makes the second value negative, leaving the backoff.
        return Math.max(delay, this.blockedUntil - now);
    }

    /** The wait until the server's block ends, and at least the ordinary backoff (nextDelay holds both). */
    public final long delayUntilUnblocked(long now) {
        return nextDelay(now);
    }
}
