package unnamed;

/**
 * MessageBuilder2
 * <p>
 * Builder protobuf-сообщения на базе {@link GeneratedBuilderBase}.
 *
 * @see GeneratedBuilderBase
 * @see GeneratedMessageLite
 */
public final class MessageBuilder2 extends GeneratedBuilderBase {

    /**
     * Создаёт builder над переданным сообщением.
     */
    public MessageBuilder2(GeneratedMessageLite message) {
        super(message);
    }
}
