/*
 * A protobuf-lite message holding a status code, stored as its wire number, and an int of flags.
 * One default instance, registered when the class loads, backs the builders, the lazily built
 * parser and the runtime's calls through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.Parser;

public final class StatusMessage extends GeneratedMessageLite {
    /**
     * Built on first request in dynamicMethod. It is volatile so the double-checked creation
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser parser;
    private static final StatusMessage DEFAULT_INSTANCE;
    private int flags_;
    private int status_;

    static {
        StatusMessage defaultInstance = new StatusMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering lets the protobuf runtime find the prototype by class before any instance is
        // built.
        GeneratedMessageLite.registerDefaultInstance(StatusMessage.class, defaultInstance);
    }

    public static void setFlags(StatusMessage message, int flags) {
        message.flags_ = flags;
    }

    public static void setStatus(StatusMessage message, StatusCode status) {
        // Stores the enum's number rather than the constant, so getStatus can turn a number it
        // does not know into UNRECOGNIZED.
        message.status_ = status.getNumber();
    }

    public static StatusMessageBuilder newBuilder() {
        return (StatusMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StatusMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The runtime's method codes are translated through SwitchOrdinals into the cases below.
        switch (SwitchOrdinals.ordinals[i - 1]) {
            case 1: {
                return new StatusMessage();
            }
            case 2: {
                return new StatusMessageBuilder(StatusMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = {"", ""};
                return new RawMessageInfo(StatusMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return StatusMessage.DEFAULT_INSTANCE;
            }
            case 5: {
                // The unlocked read skips the lock once the parser exists; the second read inside
                // the lock keeps two threads from each building one.
                Parser parser1 = StatusMessage.parser;
                if (parser1 == null) {
                    synchronized (StatusMessage.class) {
                        parser1 = StatusMessage.parser;
                        if (parser1 == null) {
                            parser1 = new DefaultInstanceBasedParser(StatusMessage.DEFAULT_INSTANCE);
                            StatusMessage.parser = parser1;
                        }
                    }
                }
                return parser1;
            }
            case 6: {
                // 1 reports this message as always initialized.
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
