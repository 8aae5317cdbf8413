/*
 * Decides whether a cached token needs renewing from the entry's token, timestamp and ttl,
 * measured against System.currentTimeMillis; the stored clock is null-checked but not read for the
 * time.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class CacheExpiryChecker {
    public static CacheExpiryChecker sInstance;
    public final BellManager clock;
  public static final Pattern emptyPattern = Pattern.compile("");

    public CacheExpiryChecker(BellManager clock) {

        this.clock = clock;
    }

    // True when the entry has no token or expires within the next hour.
    public final boolean needsRefresh(CacheEntry entry) {
        if (TextUtils.isEmpty(entry.token)) {
            return true;
        }
        // timestamp and ttl must be in seconds, since they are compared with milliseconds divided
        // by 1000; e.g. timestamp 1000 and ttl 3000 give 4000, and at a current 500 s the limit is
        // 4100, so a refresh is due.
        long deadline = entry.timestamp + entry.ttl;
        // Throws NullPointerException if no clock was supplied.
        clock.getClass();
        long adjustedNow = (System.currentTimeMillis() / 1000) + 3600L;
        return deadline < adjustedNow;

    }

}
