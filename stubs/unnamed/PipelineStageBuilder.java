package unnamed;

/**
 * Stand-in for Firestore's protobuf Pipeline.Stage.Builder. As in protobuf-lite, copyOnWrite comes
 * before each change of instance, so a stage already built is never changed afterwards.
 */
public final class PipelineStageBuilder {
    public Object instance = new PipelineStage();
    private boolean built;

    public void copyOnWrite() {
        if (built) {
            instance = ((PipelineStage) instance).copy();
            built = false;
        }
    }

    public PipelineStageBuilder putOptions(String key, ValueProto value) {
        copyOnWrite();
        ((PipelineStage) instance).options.put(key, value);
        return this;
    }

    public Object build() {
        built = true;
        return instance;
    }
}
