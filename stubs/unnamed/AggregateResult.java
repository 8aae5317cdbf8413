// Stand-in for the cloud_firestore plugin's AggregateQueryResponse (renamed in this app).
package unnamed;

public final class AggregateResult {
    public AggregateKind kind;
    public String field;
    public Double value;
}
