package unnamed;

/**
 * Stands in for the parameters message that ProtoRequestMessage holds in its config field. Which
 * message it is cannot be told from the code; only its default instance is named.
 */
public final class ProtoConfig {
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
