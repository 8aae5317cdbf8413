// Stand-in for the cloud_firestore plugin's AggregateSource (renamed in this app): only SERVER.
package unnamed;

public enum AggregateSourceKind {
    SERVER
}
