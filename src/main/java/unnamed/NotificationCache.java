/*
 * Holds two mutable fields and no logic; they start as null and 0.
 */
package unnamed;

/** The key and time (elapsedRealtime) of the last status notification posted. */
public final class NotificationCache {
    public String key;
    public long postedAt;
}
