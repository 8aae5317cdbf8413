/*
 * Collects events for every cart in batch order, then prunes bells for unseen shops only when the
 * coverage counts. The events list is what runWithState hands back to its caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Runs a batch of shop observations through the bells (a state function for
 * BellManager.runWithState) and returns the FireEvents. coveredM is the radius around the device
 * the batch fully covers: when it is wide enough (CategoryUtils.expandRadius), bells forget the
 * shops that are no longer in it. Built by Dart's bellCheck (the carts on the map), by
 * BellSafetyWorker (the CDN cells; only a complete fetch counts as covering) and by the live watch
 * socket (single updates that cover nothing).
 */
public final class CoverageCheck implements StateFunction {
    public final List carts;
    public final long now;
    public final double coveredM;
    /** When set, the area counts as covered only while done is true (every cell was fetched). */
    public final PendingResult complete;

    public CoverageCheck(List carts, long now, double coveredM) {
        this.carts = carts;
        this.now = now;
        this.coveredM = coveredM;
        this.complete = null;
    }

    public CoverageCheck(List carts, PendingResult complete, double coveredM) {
        this.carts = carts;
        // This constructor stamps the time itself, at construction rather than when invoke runs.
        this.now = System.currentTimeMillis();
        this.coveredM = coveredM;
        this.complete = complete;
    }

    public CoverageCheck(List carts, long now) {
        // Radius 0 marks a batch that covers no area.
        this(carts, now, 0.0);
    }

    @Override
    public Object invoke(Object argument) {
        BellState state = (BellState) argument;
        ArrayList events = new ArrayList();
        HashSet<String> seen = new HashSet<>();
        for (Object cart : carts) {
            ShopInfo shop = (ShopInfo) cart;
            events.addAll(CategoryUtils.collectUpdates(state, shop, now));
            // seen gathers every id in the batch, duplicates collapsed, so no shop reported here
            // is treated as gone.
            seen.add(shop.id);
        }
        // With no PendingResult the batch always counts. With one, a fetch still running or cut
        // short leaves done false, so nothing is pruned, though the events are still returned.
        if (complete == null || complete.done) {
            CategoryUtils.expandRadius(coveredM, state, seen);
        }
        return events;
    }
}
