/*
 * An immutable value with field-wise equality, hash and text, so equal entries compare and hash
 * alike.
 */
package unnamed;

/**
 * A watched cart: until when it is watched (epoch ms) and where it was last seen. BellWatchWorker
 * opens the live socket of the z1 cell that holds lat/lng.
 */
public final class WatchEntry {
    public final long expiresAt;
    public final double lat;
    public final double lng;

    public WatchEntry(long expiresAt, double lat, double lng) {
        this.expiresAt = expiresAt;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WatchEntry)) {
            return false;
        }
        WatchEntry entry = (WatchEntry) other;
        // Double.compare, unlike ==, treats NaN as equal to NaN and tells 0.0 from -0.0, which
        // keeps equals consistent with Double.hashCode.
        return expiresAt == entry.expiresAt && Double.compare(lat, entry.lat) == 0 && Double.compare(lng, entry.lng) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the three field hashes together with multiplier 31, so every field affects the
        // result.
        return (Long.hashCode(expiresAt) * 31 + Double.hashCode(lat)) * 31 + Double.hashCode(lng);
    }

    @Override
    public String toString() {
        return "WatchEntry(until=" + expiresAt + ", lat=" + lat + ", lng=" + lng + ")";
    }
}
