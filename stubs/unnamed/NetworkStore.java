// Stand-in for Cloud Firestore's RemoteStore as the aggregation query reaches it (renamed in this
// app): whether the network is on, and the datastore requests go through.
package unnamed;

public final class NetworkStore {
    /**
     * The network starts enabled here, whereas Firestore's RemoteStore starts with it off until
     * start() enables it.
     */
    public boolean networkEnabled = true;
    public final RpcDatastore datastore;

    public NetworkStore(RpcDatastore datastore) {
        this.datastore = datastore;
    }
}
