package unnamed;

/**
 * Builder started from an existing message; it adds nothing to its base.
 */
public final class ProtoWrapper extends GeneratedBuilderBase {
    public ProtoWrapper(GeneratedMessageLite message) {
        super(message);
    }
}
