package unnamed;

public final class GeneratedMessageBuilder extends GeneratedBuilderBase {
    public GeneratedMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
