/*
 * Protobuf-lite message with one optional ProtoConfig field whose presence is tracked in bit 0 of
 * bitField0. The static initializer creates and registers the single default instance, which
 * newBuilder and the builder case of dynamicMethod start from. dynamicMethod answers the runtime's
 * requests, mapped through MethodSwitchMap.ORDINAL_CASES, with a new instance, a builder, message
 * info, the default instance, the parser or the byte 1.
 */
package unnamed;

import com.google.protobuf.Parser;

import java.util.Objects;

public final class ProtoRequestMessage extends GeneratedMessageLite {
    private static final ProtoRequestMessage DEFAULT_INSTANCE;
    private int bitField0;
    private ProtoConfig config;
    private static volatile Parser PARSER;

    public final ProtoConfig getConfig() {
        // An unset config reads as ProtoConfig's default instance, so callers never get null.
        ProtoConfig protoConfig = this.config;
        if (protoConfig == null) {
            return ProtoConfig.getDefaultInstance();
        }
        return protoConfig;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // method is 1-based, hence the subtraction; a mapped case outside 1 to 6 throws
        // NullPointerException through throw null.
        switch (MethodSwitchMap.ORDINAL_CASES[method - 1]) {
            case 1:
                return new ProtoRequestMessage();
            case 2:
                return new ProtoRequestMessageBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = { "", "" };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once without the lock, then
                // checked again under the class lock, so at most one parser is ever created.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRequestMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte)1;
            default:
                throw null;
        }
    }

    public static ProtoRequestMessageBuilder newBuilder() {
        return (ProtoRequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setConfig(ProtoRequestMessage protoRequestMessage, ProtoConfig protoConfig) {
        // A null config is rejected with NullPointerException before the field or the presence bit
        // changes.
        Objects.requireNonNull(protoConfig);
        protoRequestMessage.config = protoConfig;
        protoRequestMessage.bitField0 |= 1;
    }

    public static ProtoRequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoRequestMessage protoRequestMessage = new ProtoRequestMessage();
        DEFAULT_INSTANCE = protoRequestMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoRequestMessage.class, protoRequestMessage);
    }
}
