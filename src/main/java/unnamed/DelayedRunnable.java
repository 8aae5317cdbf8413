/*
 * Implements the tracking service's scheduled work as one Runnable. The start timeout runs once.
 * The periodic check reposts itself at the end of every run, so one posted instance keeps the loop
 * going until the service goes inactive or stops.
 */
package unnamed;

import android.os.SystemClock;

import th.renvalia.app.ShopTrackingService;

/**
 * The tracking service's timed steps. Kind 0 is the start timeout: a shop not opened 60 s after
 * START is given up. Kind 1 is the periodic check, run every intervals.tickMs while tracking.
 */
public final class DelayedRunnable implements Runnable {
    public final ShopTrackingService service;
    public final int kind;

    public DelayedRunnable(ShopTrackingService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ShopTrackingService s = this.service;
        // An inactive or stopped service ends both kinds here, and the periodic loop ends because
        // nothing reposts it.
        if (!s.active || s.stopped) {
            return;
        }
        if (this.kind == 0) {
            if (!s.opened) {
                s.showAttentionNotification(4206, s.prefs.localize(
                        "\u0e40\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e40\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07",
                        "Couldn't open your shop. Please open it again"));
                s.shutdown();
            }
            return;
        }
        long now = SystemClock.elapsedRealtime();
        FallbackIntervals times = s.intervals;
        // The backend config is fetched every cfgEveryMs, every cfgRetryMs while "cf" is down, and
        // every fbCheckMs on Firebase, where it tells when "cf" is back. statusAt is the last
        // fetch; uploadPending stays set until BackendConfigTask has the answer.
        long every = s.useFirebase ? times.fbCheckMs : s.fallbackClock.downSince != null ? times.cfgRetryMs : times.cfgEveryMs;
        // uploadPending blocks a second fetch while one is running; if cfgEveryMs were 300000 and
        // statusAt 1000000, the next fetch would start at 1300000 or later.
        if (!s.uploadPending && now - s.statusAt >= every) {
            // statusAt is set when a fetch starts, not when it ends, so intervals run from start
            // to start.
            s.statusAt = now;
            s.uploadPending = true;
            s.executor.execute(new ShopTrackingTask(s, 3));
        }
        s.runPeriodicCheck();
        if (s.fixedMode) {
            // Fixed mode checks the pin on its own schedule, and repeats the pin point at least
            // every 175 s even when no fix comes in.
            if (now >= s.nextCheckAt) {
                s.requestFixedCheck();
            }
            if (now - s.lastUpdateAt >= 175000L) {
                s.maybeSendUpdate();
            }
        } else if (!s.balancedMode && s.idleSince != 0L && now - s.idleSince >= 120000L && now >= s.lastStatusAt) {
            // Roaming and standing still for 2 minutes: balanced updates with the motion trigger.
            // lastStatusAt holds this off for 30 s after a trigger.
            s.startLocationUpdates(false);
        }
        s.warnIfLocationDisabled();
        s.saveAckTime(false);
        s.updateNotificationIfChanged();
        // Reposting last means each tick starts tickMs after the previous one finished; a run that
        // returned early above is never reposted.
        s.handler.postDelayed(this, times.tickMs);
    }
}
