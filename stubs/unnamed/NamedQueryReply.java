// Stand-in for a cloud_firestore plugin Pigeon reply (renamed in this app).
package unnamed;

public final class NamedQueryReply extends PigeonReply {
    public NamedQueryReply(Callback callback) {
        super(callback);
    }
}
