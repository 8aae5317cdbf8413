/*
 * A GeneratedBuilderBase that starts from the given default message instance.
 */
package unnamed;

public final class ProtoRequestMessageBuilder extends GeneratedBuilderBase {
    public ProtoRequestMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
