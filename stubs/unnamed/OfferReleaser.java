// Stand-in for Google datatransport's WorkScheduler (shortened to OfferReleaser in this app): records
// each upload it is asked to schedule (context and attempt number); with force an existing schedule
// is replaced.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class OfferReleaser {
    public final Map<Offer, Integer> scheduled = new LinkedHashMap<>();

    public void release(Offer context, int attempt, boolean force) {
        synchronized (scheduled) {
            if (force || !scheduled.containsKey(context)) {
                scheduled.put(context, attempt);
            }
        }
    }
}
