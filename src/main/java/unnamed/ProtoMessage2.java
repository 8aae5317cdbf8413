package unnamed;

import com.google.protobuf.Parser;

public final class ProtoMessage2 extends GeneratedMessageLite {
    private static volatile Parser parser;
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int flags_;
    private int status_;

    static {
        ProtoMessage2 defaultInstance = new ProtoMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage2.class, defaultInstance);
    }

    public static void setFlags(ProtoMessage2 message, int flags) {
        message.flags_ = flags;
    }

    public static void setStatus(ProtoMessage2 message, StatusCode status) {
        message.status_ = status.getNumber();
    }

    public static SchemaBuilder newBuilder() {
        return (SchemaBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (SwitchOrdinals.ordinals[i - 1]) {
            case 1: {
                return new ProtoMessage2();
            }
            case 2: {
                return new SchemaBuilder(ProtoMessage2.DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = {"", ""};
                return new RawMessageInfo(ProtoMessage2.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return ProtoMessage2.DEFAULT_INSTANCE;
            }
            case 5: {
                Parser parser1 = ProtoMessage2.parser;
                if (parser1 == null) {
                    synchronized (ProtoMessage2.class) {
                        parser1 = ProtoMessage2.parser;
                        if (parser1 == null) {
                            parser1 = new DefaultInstanceBasedParser(ProtoMessage2.DEFAULT_INSTANCE);
                            ProtoMessage2.parser = parser1;
                        }
                    }
                }
                return parser1;
            }
            case 6: {
                return (byte) 1;
            }
            default: {
                throw null;
            }
        }
    }

    public final int getFlags() {
        return this.flags_;
    }

    public final StatusCode getStatus() {
        StatusCode status = StatusCode.forNumber(this.status_);
        return status == null ? StatusCode.UNRECOGNIZED : status;
    }
}
