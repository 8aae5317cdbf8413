package unnamed;

/**
 * Stands in for protobuf-lite's GeneratedMessageLite.Builder over the messages of
 * unnamed.GeneratedMessageLite; the real Builder does all the work.
 */
public abstract class GeneratedBuilderBase
        extends com.google.protobuf.GeneratedMessageLite.Builder<GeneratedMessageLite, GeneratedBuilderBase> {

    protected GeneratedBuilderBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
