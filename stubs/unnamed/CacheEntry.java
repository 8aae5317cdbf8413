// Stand-in for Firebase Installations' PersistedInstallationEntry, as far as the token check reads
// it: the auth token, when it was issued and how long it lives (both in seconds).
package unnamed;

public final class CacheEntry {
    public final String token;
    public final long timestamp;
    public final long ttl;

    public CacheEntry(String token, long timestamp, long ttl) {
        this.token = token;
        this.timestamp = timestamp;
        this.ttl = ttl;
    }
}
