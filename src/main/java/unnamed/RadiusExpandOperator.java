/*
 * A per-entry function that, given the shop ids now near the device, keeps only those stamps of a
 * BellEntry. When nothing needs dropping, it returns the entry itself.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * Used by CategoryUtils.expandRadius once a view of at least the reset distance around the device
 * is known to be complete: a shop a bell has rung for that is not among nearIds has left that area,
 * so its stamp is dropped and the bell can ring for it again, as updateRecord does for a shop seen
 * beyond the reset distance.
 */
public final class RadiusExpandOperator implements UnaryOperator<BellEntry> {
    public final double accuracyMeters;
    public final BellState state;
    public final Set<String> nearIds;

    public RadiusExpandOperator(double accuracyMeters, BellState state, Set<String> nearIds) {
        this.accuracyMeters = accuracyMeters;
        this.state = state;
        this.nearIds = nearIds;
    }

    @Override
    public BellEntry apply(BellEntry entry) {
        // When every stamped shop is still near, the same object is returned and no copy is made;
        // an entry with no stamps always takes this path.
        if (nearIds.containsAll(entry.intervals.keySet())) {
            return entry;
        }
        // Example: stamps {a, b} with nearIds {a, c} give a copy with stamps {a}; the
        // LinkedHashMap keeps the stamps' order.
        Map<String, Long> kept = new LinkedHashMap<>();
        for (Map.Entry<String, Long> stamp : entry.intervals.entrySet()) {
            if (nearIds.contains(stamp.getKey())) {
                kept.put(stamp.getKey(), stamp.getValue());
            }
        }
        // Mask 447 replaces only the stamps.
        return BellEntry.copy(entry, false, 0L, 0L, kept, false, null, 447);
    }
}
