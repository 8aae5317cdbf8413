/*
 * Maps ids to the time they were last marked. mark and expire synchronize on the RecentMap, so a
 * caller holding that lock can expire and read entries with no mark in between.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Ids seen lately, each with the time it was last marked. Kind 1 keeps an id for five minutes.
 * Callers lock on the map to expire and look up in one step.
 */
public final class RecentMap {
    public final long keepMillis;
    public final HashMap entries = new HashMap();

    public RecentMap(int kind) {
        this.keepMillis = 300000L;
    }

    public synchronized void mark(long now, String id) {
        entries.put(id, now);
    }

    /** Drops the ids marked longer ago than the keep time. */
    public synchronized void expire(long now) {
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            // The test is strict: with the five-minute keep time, an id marked at 1000 stays at
            // 301000 and goes at 301001.
            if (now - (Long) e.getValue() > keepMillis) it.remove();
        }
    }
}
