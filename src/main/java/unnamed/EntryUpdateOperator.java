/*
 * apply returns the rewritten bell and appends any event to the list the caller passed in, so
 * events from many bells collect in one list.
 */
package unnamed;

import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Rewrites one bell for one shop observation through CategoryUtils.updateRecord, and collects the
 * FireEvent when the bell rings.
 */
public final class EntryUpdateOperator implements UnaryOperator<BellEntry> {
    public final BellState state;
    public final ShopInfo shop;
    public final long now;
    public final List events;

    public EntryUpdateOperator(BellState state, ShopInfo shop, long now, List events) {
        this.state = state;
        this.shop = shop;
        this.now = now;
        this.events = events;
    }

    @Override
    public BellEntry apply(BellEntry entry) {
        KeyValuePair result = CategoryUtils.updateRecord(state, entry, shop, now);
        // updateRecord's pair holds the new bell first and the event second; a null second means
        // the bell did not ring.
        if (result.second != null) {
            events.add(result.second);
        }
        return (BellEntry) result.first;
    }
}
