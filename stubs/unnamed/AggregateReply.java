// Stand-in for a cloud_firestore plugin Pigeon reply (renamed in this app).
package unnamed;

public final class AggregateReply extends PigeonReply {
    public AggregateReply(Callback callback) {
        super(callback);
    }
}
