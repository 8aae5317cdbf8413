// Stand-in for Firestore's RunAggregationQueryRequest message (renamed in this app).
package unnamed;

/**
 * Keeps only parent and query; Firestore's request can also name a transaction or read time.
 */
public final class AggregationRequestMessage {
    private static final AggregationRequestMessage DEFAULT = new AggregationRequestMessage();
    public String parent = "";
    public AggregationQueryMessage structuredAggregationQuery;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new AggregationRequestMessage());
    }

    public static AggregationRequestMessage defaultInstance() {
        return DEFAULT;
    }

    public static void setParent(AggregationRequestMessage message, String parent) {
        message.parent = parent;
    }

    public static void setStructuredAggregationQuery(AggregationRequestMessage message, AggregationQueryMessage query) {
        message.structuredAggregationQuery = query;
    }
}
