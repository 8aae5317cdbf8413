package unnamed;

public final class GeneratedMessageBuilderLite extends GeneratedBuilderBase {
    public GeneratedMessageBuilderLite(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
