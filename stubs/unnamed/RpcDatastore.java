// Stand-in for Cloud Firestore's Datastore (renamed in this app): the serializer of requests, the
// channel they go out on, and the worker queue responses are converted on.
package unnamed;

public final class RpcDatastore {
    public final ProtoSerializer serializer;
    public final RpcChannel channel;
    public final WorkQueue workerQueue;

    public RpcDatastore(ProtoSerializer serializer, RpcChannel channel, WorkQueue workerQueue) {
        this.serializer = serializer;
        this.channel = channel;
        this.workerQueue = workerQueue;
    }
}
