/*
 * Sorts hot spots by count, highest first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders hot spots when no position is known. Kind 3: the spot where most people wait comes
 * first.
 */
public final class SpotOrder implements Comparator {
    public final int kind;

    public SpotOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Comparing b before a reverses the order, and Integer.compare avoids the overflow that a
        // subtraction could hit.
        return Integer.compare(((HotSpot) b).count, ((HotSpot) a).count);
    }
}
