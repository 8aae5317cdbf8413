/*
 * Keeps the last sent fix time for each of two sources and decides whether a new fix is newer than
 * both.
 */
package unnamed;

import android.location.Location;

/**
 * Elapsed-realtime stamps (ns) of the last fix LocationStreamHandler sent from each of its two
 * parallel sources: primary for fused fixes, secondary for raw gps fixes. Long.MIN_VALUE means no
 * fix yet.
 */
public final class FixTimes {
    public long primaryTime;
    public long secondaryTime;

    /** A fix goes out only when it is newer than every fix sent so far from either source. */
    public boolean isNewest(Location location) {
        long time = location.getElapsedRealtimeNanos();
        // The comparison is strict, so a fix with the same timestamp as one already sent, such as
        // one fix delivered by both sources, is dropped.
        return time > primaryTime && time > secondaryTime;
    }
}
