package unnamed;

import com.google.protobuf.MessageLite;

/**
 * Stands in for protobuf-lite's RawMessageInfo (package-private there): the message's schema string
 * and field objects, which unnamed.GeneratedMessageLite hands to the runtime's newMessageInfo.
 */
public final class RawMessageInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
