// Stand-in for Firestore's StructuredAggregationQuery message (renamed in this app): the query and
// its aggregations.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AggregationQueryMessage {
    public StructuredQueryMessage structuredQuery;
    public final List<AggregationMessage> aggregations = new ArrayList<>();

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new AggregationQueryMessage());
    }

    public static void setStructuredQuery(AggregationQueryMessage message, StructuredQueryMessage query) {
        message.structuredQuery = query;
    }

    public static void addAllAggregations(AggregationQueryMessage message, List aggregations) {
        message.aggregations.addAll(aggregations);
    }
}
