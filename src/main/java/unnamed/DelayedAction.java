/*
 * Bundles several deferred actions in one Runnable class. target is cast to the type its kind
 * expects, so a mismatched pair throws ClassCastException when run.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

/**
 * A Runnable whose kind picks the action: 1 is the main-thread watchdog loop (target: a main
 * Handler), 4 drains the upload queue (target: OpQueue), 7 ends a request with null (target: a
 * StateFunction, the integrity timeout), 13 settles a shop close as undelivered
 * (target: ShopCloseCallback) and 14 settles a server-ordered close as undelivered (target:
 * ServerCloseCallback).
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // Runs on its own daemon thread. Every 2 s the main thread is asked to stamp the
                // time; a stamp older than 5 s means the main thread did not get to it.
                Handler mainHandler = (Handler) this.target;
                // The tick is built once and reposted every round, so the loop always compares
                // against the main thread's latest stamp.
                Runnable tick = new Runnable() {
                    @Override
                    public void run() {
                        GeoMath.watchdogTickAt = SystemClock.uptimeMillis();
                    }
                };
                while (true) {
                    mainHandler.post(tick);
                    try {
                        // Interrupting the thread is the only way out of the loop.
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // Example: a tick last stamped at 10000 ms and a check at 16500 ms gives 6500
                    // ms and a warning; a responsive main thread keeps this near 2000.
                    long stalled = SystemClock.uptimeMillis() - GeoMath.watchdogTickAt;
                    if (stalled > 5000L) {
                        Log.w("rk-main-watchdog", "main thread stalled for " + stalled + " ms");
                    }
                }
            }
            case 4:
                ((OpQueue) this.target).drain();
                return;
            case 7:
                // The integrity request's 8 s timeout: the once-only step answers null.
                ((StateFunction) this.target).invoke(null);
                return;
            case 13:
                ((ShopCloseCallback) this.target).invoke(Boolean.FALSE);
                return;
            // Kinds other than 1, 4, 7 and 13 land here, passing false as the second argument.
            default:
                ((ServerCloseCallback) this.target).invoke(Boolean.FALSE, false);
                return;
        }
    }
}
