// Stand-in for Cloud Firestore's AggregateField.CountAggregateField (renamed in this app).
package unnamed;

public final class CountField extends KeyHandle {
    public CountField() {
        super(null, "count");
    }
}
