// Stand-in for Cloud Firestore's AggregateField.SumAggregateField (renamed in this app).
package unnamed;

public final class SumField extends KeyHandle {
    public SumField(FieldRefFactory field, String alias) {
        super(field, alias);
    }
}
