// Stand-in for the cloud_firestore plugin's AggregateType (renamed in this app).
package unnamed;

public enum AggregateKind {
    COUNT,
    SUM,
    AVERAGE
}
