/*
 * Returned by ConfigListMessage's builder request, started from that message's default instance.
 */
package unnamed;

/**
 * Builder of ConfigListMessage on {@link GeneratedBuilderBase}.
 */
public final class ConfigListMessageBuilder extends GeneratedBuilderBase {

    /**
     * Starts a builder over the given message.
     */
    public ConfigListMessageBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
