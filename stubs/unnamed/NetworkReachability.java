// Stand-in for Cloud Firestore's ConnectivityMonitor.NetworkStatus (renamed in this app): what the
// connectivity monitor reports.
package unnamed;

public enum NetworkReachability {
    REACHABLE,
    UNREACHABLE
}
