// Stand-in for Firestore's StructuredAggregationQuery.Aggregation.Count message (renamed in this
// app): it has no fields set.
package unnamed;

public final class CountMessage {
    private static final CountMessage DEFAULT = new CountMessage();

    public static CountMessage defaultInstance() {
        return DEFAULT;
    }
}
