/*
 * Sorts HotSpots by GeoMath.distanceMeters from a fixed point, recomputing both distances on every
 * comparison.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders hot spots by their distance from a position (lat, lng). Kind 0: nearest first.
 */
public final class DistanceOrder implements Comparator {
    public final KeyValuePair from;
    public final int kind;

    public DistanceOrder(KeyValuePair from, int kind) {
        this.from = from;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // kind is not consulted, so every instance sorts nearest first; Double.compare places NaN
        // distances after all others.
        return Double.compare(distance((HotSpot) a), distance((HotSpot) b));
    }

    private double distance(HotSpot spot) {
        return GeoMath.distanceMeters(((Number) from.first).doubleValue(),
                ((Number) from.second).doubleValue(), spot.lat, spot.lng);
    }
}
