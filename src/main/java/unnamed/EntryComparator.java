/*
 * Compares entries of two types chosen by kind; the casts follow kind, so a list of the other type
 * throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders by kind: 1 fired events by their bell id (BellManager.showFiredAlerts takes the first of
 * each shop); 2 bell stamps (shop id to time) newest first (CategoryUtils keeps the 40 newest).
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            case 1:
                return ((FireEvent) a).bell.id.compareTo(((FireEvent) b).bell.id);
            default:
                // The arguments are swapped, b before a, which gives descending time: stamps 200
                // and 100 sort as 200, then 100.
                return Long.compare(((Number) ((Map.Entry) b).getValue()).longValue(),
                        ((Number) ((Map.Entry) a).getValue()).longValue());
        }
    }
}
