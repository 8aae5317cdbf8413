package unnamed;

/**
 * ConfigListMessageBuilder
 * <p>
 * Builder protobuf-сообщения на базе {@link GeneratedBuilderBase}.
 *
 * @see GeneratedBuilderBase
 * @see GeneratedMessageLite
 */
public final class ConfigListMessageBuilder extends GeneratedBuilderBase {

    /**
     * Создаёт builder над переданным сообщением.
     */
    public ConfigListMessageBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
