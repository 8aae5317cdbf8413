// Stand-in for Firestore's StructuredAggregationQuery.Aggregation.Avg message (renamed in this app).
package unnamed;

public final class AvgMessage {
    public FieldReferenceMessage field;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new AvgMessage());
    }

    public static void setField(AvgMessage message, FieldReferenceMessage field) {
        message.field = field;
    }
}
