// Stand-in for Firestore's RunAggregationQueryResponse message (renamed in this app): aggregate
// values by alias.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AggregationResponseMessage {
    private static final AggregationResponseMessage DEFAULT = new AggregationResponseMessage();
    public final Map<String, Object> aggregateFields = new HashMap<>();

    public static AggregationResponseMessage defaultInstance() {
        return DEFAULT;
    }
}
