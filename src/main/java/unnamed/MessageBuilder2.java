package unnamed;

/**
 * MessageBuilder2
 * <p>
 * Builder protobuf-сообщения на базе {@link xx2}.
 *
 * @see xx2
 * @see zx2
 */
public final class MessageBuilder2 extends xx2 {

    /**
     * Создаёт builder над переданным сообщением.
     */
    public MessageBuilder2(zx2 message) {
        super(message);
    }
}
