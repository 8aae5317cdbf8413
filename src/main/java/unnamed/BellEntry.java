/*
 * Immutable value for one bell, compared by every field, so two entries are equal only when their
 * state, times, rung shops and filter all match. Changes go through copy, which builds a new entry
 * and leaves the old one as it was. The intervals map is stored as passed, not copied.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * One bell: id ("n:", "o:" or "c:" and its key), kind ("near", "open" or "cat"), key (shop id or
 * category), whether it is on, when it was armed and last fired, the shops it has already rung for
 * (shop id to time, intervals), whether an "open" bell has rung for the current opening (wo), and
 * the roam/fixed filter of category bells.
 */
public final class BellEntry {
    public final String id;
    public final String kind;
    public final String key;
    public final boolean on;
    public final long armedAt;
    public final long firedAt;
    /**
     * Because the map is held as passed, changing it from outside also changes this entry and its
     * hash.
     */
    public final Map<String, Long> intervals;
    public final boolean wo;
    public final String filter;

    public BellEntry(String id, String kind, String key, boolean on, long armedAt, long firedAt,
            Map<String, Long> intervals, boolean wo, String filter) {
        this.id = id;
        this.kind = kind;
        this.key = key;
        this.on = on;
        this.armedAt = armedAt;
        this.firedAt = firedAt;
        this.intervals = intervals;
        this.wo = wo;
        this.filter = filter;
    }

    /**
     * A copy with some fields replaced. defaultsMask is Kotlin's copy mask over the constructor's
     * parameters: a set bit keeps the entry's own value (bit 3 on, 4 armedAt, 5 firedAt, 6
     * intervals, 7 wo, 8 filter); id, kind and key are always kept.
     */
    public static BellEntry copy(BellEntry entry, boolean on, long armedAt, long firedAt, Map intervals, boolean wo,
            String filter, int defaultsMask) {
        // For example, mask 8|16|64|128|256 = 472 keeps everything but firedAt. So copy(e, false,
        // 0, now, null, false, null, 472) only stamps a new fire time.
        return new BellEntry(entry.id, entry.kind, entry.key,
                (defaultsMask & 8) != 0 ? entry.on : on,
                (defaultsMask & 16) != 0 ? entry.armedAt : armedAt,
                (defaultsMask & 32) != 0 ? entry.firedAt : firedAt,
                (defaultsMask & 64) != 0 ? entry.intervals : (Map<String, Long>) intervals,
                (defaultsMask & 128) != 0 ? entry.wo : wo,
                (defaultsMask & 256) != 0 ? entry.filter : filter);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BellEntry)) {
            return false;
        }
        BellEntry bell = (BellEntry) other;
        // intervals is compared by map equality, so separate maps holding the same shop times
        // still count as equal.
        return Objects.equals(id, bell.id) && Objects.equals(kind, bell.kind) && Objects.equals(key, bell.key)
                && on == bell.on && armedAt == bell.armedAt && firedAt == bell.firedAt
                && Objects.equals(intervals, bell.intervals) && wo == bell.wo && Objects.equals(filter, bell.filter);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entries always share a hash code.
        return Objects.hash(id, kind, key, on, armedAt, firedAt, intervals, wo, filter);
    }

    @Override
    public String toString() {
        // In the text, intervals shows as "in" and filter as "ft".
        return "Bell(id=" + id + ", kind=" + kind + ", key=" + key + ", on=" + on + ", armedAt=" + armedAt
                + ", firedAt=" + firedAt + ", in=" + intervals + ", wo=" + wo + ", ft=" + filter + ")";
    }
}
