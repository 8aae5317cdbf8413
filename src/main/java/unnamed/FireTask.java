/*
 * Turns one data push into a ShopInfo and runs it through the bells, returning the FireEvents. For
 * a moving cart within range, it also records a watch and flags it through the shared watchRef. It
 * mutates the BellState it is given, so it runs inside BellManager.runWithState.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The bell step of a data push ("mv": a cart moved, "open": a shop opened) as a state function
 * for BellManager.runWithState. The pushed position runs through the bells like any observation
 * and the FireEvents are returned. A moving cart that a bell waits for and that is already within
 * the bell's approach distance (CategoryUtils.isWithinRange) but has not rung is put on the watch
 * list, so BellWatchWorker follows it live; watchRef.done tells the caller to start that worker.
 */
public final class FireTask implements StateFunction {
    /** How long a watch started by a push lasts, from the push's position time. */
    public static final long WATCH_MILLIS = 10 * 60_000L;

    public final String kind;
    public final String shopId;
    public final String category;
    public final double lat;
    public final double lon;
    public final long time;
    public final long now;
    public final Map data;
    public final PendingResult watchRef;

    public FireTask(String kind, String shopId, String category, double lat, double lon, long time, long now,
            Map data, PendingResult watchRef) {
        this.kind = kind;
        this.shopId = shopId;
        this.category = category;
        this.lat = lat;
        this.lon = lon;
        this.time = time;
        this.now = now;
        this.data = data;
        this.watchRef = watchRef;
    }

    @Override
    public Object invoke(Object argument) {
        BellState state = (BellState) argument;
        // A missing or non-string "nm" gives the shop an empty name.
        Object name = data.get("nm");
        // Pushes are sent for open shops, with the cart's own position.
        ShopInfo shop = new ShopInfo(shopId, category, lat, lon, Boolean.TRUE, true,
                name instanceof String ? (String) name : "", null, CategoryUtils.buildKeywordList(category, null));
        // Bells are evaluated before the watch is stored, so this push's events do not depend on
        // the watch.
        List events = CategoryUtils.collectUpdates(state, shop, now);
        if (ArgumentUtils.areEqual(kind, "mv") && CategoryUtils.isWithinRange(state, shop)) {
            // For example, a position taken at t and pushed at t + 12 min gives until = t + 10
            // min, which is before now, so a stale push starts no watch.
            long until = time + WATCH_MILLIS;
            if (until > now) {
                // A newer push for the same shop replaces its earlier watch, moving the end time
                // and position.
                state.watches.put(shopId, new WatchEntry(until, lat, lon));
                // Only ever set to true here; the caller owns resetting it.
                watchRef.done = true;
            }
        }
        return events;
    }
}
