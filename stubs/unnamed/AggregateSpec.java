// Stand-in for the cloud_firestore plugin's AggregateQuery spec (renamed in this app): what to
// aggregate over which field.
package unnamed;

public final class AggregateSpec {
    public final AggregateKind type;
    public final String field;

    public AggregateSpec(AggregateKind type, String field) {
        this.type = type;
        this.field = field;
    }
}
