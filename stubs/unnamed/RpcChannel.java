// Stand-in for Cloud Firestore's FirestoreChannel (renamed in this app): where calls come from, and
// the queue their results are handled on.
package unnamed;

public final class RpcChannel {
    public final CallProvider callProvider;
    public final WorkQueue asyncQueue;

    public RpcChannel(CallProvider callProvider, WorkQueue asyncQueue) {
        this.callProvider = callProvider;
        this.asyncQueue = asyncQueue;
    }
}
