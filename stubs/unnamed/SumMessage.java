// Stand-in for Firestore's StructuredAggregationQuery.Aggregation.Sum message (renamed in this app).
package unnamed;

public final class SumMessage {
    public FieldReferenceMessage field;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new SumMessage());
    }

    public static void setField(SumMessage message, FieldReferenceMessage field) {
        message.field = field;
    }
}
