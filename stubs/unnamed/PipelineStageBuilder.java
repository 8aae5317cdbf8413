package unnamed;

/**
 * Stand-in for Firestore's protobuf Pipeline.Stage.Builder. As in protobuf-lite, copyOnWrite comes
 * before each change of instance.
 */
public final class PipelineStageBuilder {
    public Object instance = new PipelineStage();

    /** The plain stage here is changed in place, so there is nothing to copy. */
    public void copyOnWrite() {
    }

    public PipelineStageBuilder putOptions(String key, ValueProto value) {
        copyOnWrite();
        ((PipelineStage) instance).options.put(key, value);
        return this;
    }

    /**
     * build hands out the live instance, so a later putOptions changes a stage already built,
     * unlike protobuf-lite, where build freezes the message and the next change copies it first.
     */
    public Object build() {
        return instance;
    }
}
