/*
 * Applies the result of a backend host lookup to a ShopTrackingService. In mode 0 a non-null host
 * is a success: the failure history is cleared, the throttle is marked up, and the host is stored,
 * persisted under "cfg_backend" and flagged ready. A null host in mode 0 is a failure: it is
 * recorded, and once enough recent failures pile up a follow-up task is queued. Any other mode
 * stores a non-null host without marking it ready. Every path that returns without queuing that
 * task ends in runPeriodicCheck.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

import th.renvalia.app.ShopTrackingService;

public final class BackendConfigTask implements Runnable {

    /**
     * Selects the branch in run: 0 handles success or failure of the lookup, any other value only
     * stores a found host.
     */
    public final int mode;
    public final ShopTrackingService service;
    /**
     * Host found by the lookup; null signals that the lookup failed.
     */
    public final String backendHost;

    public BackendConfigTask(ShopTrackingService service, String backendHost, int mode) {
        this.mode = mode;
        this.service = service;
        this.backendHost = backendHost;
    }

    @Override
    public final void run() {
        boolean z;
        switch (this.mode) {
            case 0:
                ShopTrackingService shopTrackingService = this.service;
                String str = this.backendHost;
                // Shared throttle whose upSince and downSince track when the backend became
                // reachable or unreachable.
                RequestThrottle requestThrottle = shopTrackingService.fallbackClock;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ArrayList<Long> arrayList = shopTrackingService.pendingList;
                if (str != null) {
                    arrayList.clear();
                    requestThrottle.markUp(elapsedRealtime);
                    shopTrackingService.uploadPending = false;
                    shopTrackingService.configBackend = str;
                    shopTrackingService.cfReady = true;
                    TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                    if (trackingPrefs == null) {
                        // The service's prefs must be set before this task runs; otherwise this
                        // call throws and the host is never stored.
                        ArgumentUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    trackingPrefs.prefs.edit().putString("cfg_backend", str).apply();
                    shopTrackingService.runPeriodicCheck();
                    return;
                }
                // Each failed lookup adds its timestamp, then the list is pruned with a comparator
                // built on the current time.
                arrayList.add(Long.valueOf(elapsedRealtime));
                ListUtils.removeWhere(arrayList, new TimestampComparator(elapsedRealtime, 4));
                requestThrottle.upSince = null;
                // Only the first failure of an outage sets downSince, so it keeps the start of the
                // outage rather than the latest failure.
                if (requestThrottle.downSince == null) {
                    requestThrottle.downSince = elapsedRealtime;
                }
                // Count the failures recorded within the last ten minutes.
                int recentCount = 0;
                if (!arrayList.isEmpty()) {
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object entry = arrayList.get(index);
                        index++;
                        // A failure counts when it is at most 600000 ms old; for example, at now
                        // 700000 entries 0, 300000 and 700000 give ages 700000, 400000 and 0, so
                        // the count is 2. The negative check guards the counter against overflow.
                        if (elapsedRealtime - ((Number) entry).longValue() <= 600000L && ++recentCount < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                if (recentCount >= 3) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    // For a local host the switch is allowed only on a debuggable build (flag 2)
                    // whose saved fb_emu_host equals one of the two accepted strings.
                    boolean isLocalHost = Endpoints.isLocalHost(shopTrackingService);
                    boolean switchAllowed = true;
                    if (isLocalHost) {
                        if ((shopTrackingService.getApplicationInfo().flags & 2) != 0) {
                            String string = shopTrackingService.getApplicationContext().getSharedPreferences("renvalia_tracking", 0).getString("fb_emu_host", null);
                            z = string != null && (string.equals("10.0.2.2") || string.equals("127.0.0.1"));
                        } else {
                            z = false;
                        }
                        if (!z) {
                            switchAllowed = false;
                        }
                    }
                    if (switchAllowed) {
                        // Queues task 7 and returns, so uploadPending is left unchanged and no
                        // periodic check runs here.
                        shopTrackingService.executor.execute(new ShopTrackingTask(shopTrackingService, 7));
                        return;
                    }
                }
                shopTrackingService.uploadPending = false;
                shopTrackingService.runPeriodicCheck();
                return;
            default:
                ShopTrackingService trackingService = this.service;
                String backend = this.backendHost;
                // Cleared first, so it is reset whether or not a host was found.
                trackingService.uploadPending = false;
                if (backend != null) {
                    trackingService.configBackend = backend;
                    // Unlike mode 0, the host is stored but not marked ready.
                    trackingService.cfReady = false;
                    TrackingPrefs prefs = trackingService.prefs;
                    if (prefs != null) {
                        prefs.prefs.edit().putString("cfg_backend", backend).apply();
                        trackingService.runPeriodicCheck();
                        return;
                    } else {
                        ArgumentUtils.throwUninitialized("prefs");
                        throw null;
                    }
                }
                trackingService.runPeriodicCheck();
                return;
        }
    }
}
