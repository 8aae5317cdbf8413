package unnamed;

import java.util.function.BiConsumer;

/**
 * Stand-in for a Kotlin function reference to Pipeline.Stage.Builder.putOptions: each (name, value)
 * it is given goes into the builder.
 */
public final class PutOptionsReference implements BiConsumer {
    public final PipelineStageBuilder receiver;
    public final Class owner;
    public final String signature;
    public final int flags;

    public PutOptionsReference(PipelineStageBuilder receiver, Class owner, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.signature = signature;
        this.flags = flags;
    }

    @Override
    public void accept(Object key, Object value) {
        receiver.putOptions((String) key, (ValueProto) value);
    }
}
