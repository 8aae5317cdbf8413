/*
 * Holds the seven failover timings as immutable millisecond fields, built either from the release
 * values or from explicit ones.
 */
package unnamed;

/**
 * Timings of the backend failover, in milliseconds: how long "cf" must be down before Firebase
 * takes over (downMs), up before returning (upMs), the least time on Firebase (dwellMs), how often
 * the backend config is fetched (cfgEveryMs) and retried after a failure (cfgRetryMs), how often
 * location is checked while on Firebase (fbCheckMs), and the periodic check's tick (tickMs).
 */
public final class FallbackIntervals {
    public final long downMs;
    public final long upMs;
    public final long dwellMs;
    public final long cfgEveryMs;
    public final long cfgRetryMs;
    public final long fbCheckMs;
    public final long tickMs;

    /** The release values; debuggable builds may override them (debug_fallback_times). */
    public FallbackIntervals() {
        // In minutes: down 15, up 5, dwell 15, config every 10, config retry 3, Firebase check 2,
        // tick 1.
        this(900000L, 300000L, 900000L, 600000L, 180000L, 120000L, 60000L);
    }

    /**
     * The values are stored as given; none is checked, so zero or negative times pass through.
     */
    public FallbackIntervals(long downMs, long upMs, long dwellMs, long cfgEveryMs, long cfgRetryMs, long fbCheckMs,
            long tickMs) {
        this.downMs = downMs;
        this.upMs = upMs;
        this.dwellMs = dwellMs;
        this.cfgEveryMs = cfgEveryMs;
        this.cfgRetryMs = cfgRetryMs;
        this.fbCheckMs = fbCheckMs;
        this.tickMs = tickMs;
    }
}
