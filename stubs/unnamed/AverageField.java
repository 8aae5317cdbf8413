// Stand-in for Cloud Firestore's AggregateField.AverageAggregateField (renamed in this app).
package unnamed;

public final class AverageField extends KeyHandle {
    public AverageField(FieldRefFactory field, String alias) {
        super(field, alias);
    }
}
