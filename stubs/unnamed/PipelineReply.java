// Stand-in for a cloud_firestore plugin Pigeon reply (renamed in this app).
package unnamed;

public final class PipelineReply extends PigeonReply {
    public PipelineReply(Callback callback) {
        super(callback);
    }
}
