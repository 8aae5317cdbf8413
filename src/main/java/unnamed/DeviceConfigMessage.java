/*
 * Holds a protobuf-lite message whose one default instance is built and registered when the class
 * loads. dynamicMethod hands out new messages, builders and one shared parser from that default.
 * Static setters change a given message in place, and getters read it back, with getConfig falling
 * back to the default DeviceConfigParams when no config was set.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * Protobuf message with a number, a nested DeviceConfigParams config and a byte payload;
 * bitField0 records which fields are set.
 */
public final class DeviceConfigMessage extends GeneratedMessageLite {

    /**
     * Bit 1 is set only by setConfig; setPayload leaves the mask unchanged.
     */
    private int bitField0;

    private ByteString payload = ByteString.EMPTY;

    private DeviceConfigParams config;

    private int number;

    private static final DeviceConfigMessage DEFAULT_INSTANCE;
    private static volatile Parser parser;

    static {
        // Registering lets the protobuf runtime find this default by class, and it happens once,
        // before any static method here runs.
        DeviceConfigMessage template = new DeviceConfigMessage();
        DEFAULT_INSTANCE = template;
        GeneratedMessageLite.registerDefaultInstance(DeviceConfigMessage.class, template);
    }

    public static void setPayload(DeviceConfigMessage m, ByteString value) {
        // A null payload throws NullPointerException before the field changes, so payload, which
        // starts as EMPTY, is never null.
        Objects.requireNonNull(value);
        m.payload = value;
    }

    public static void setConfig(DeviceConfigMessage m, DeviceConfigParams value) {
        // There is no null check here, so a null config still sets bit 1 while getConfig returns
        // the default.
        m.config = value;
        m.bitField0 |= 1;
    }

    /**
     * Starts a builder, as the message itself cannot be changed.
     */
    public static DeviceConfigMessageBuilder newBuilder() {
        return (DeviceConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Cases: 1 a new message, 2 a new builder, 3 the field description, 4 the default instance,
     * 5 the lazily made parser, 6 the byte 1.
     */
    @Override
    public final Object dynamicMethod(int what) {
        // what is a 1-based index into the table, so 0 or a value past the table's end throws
        // ArrayIndexOutOfBoundsException.
        switch (MethodSwitchMap.ORDINAL_CASES[what - 1]) {

            case 1: // new instance
                return new DeviceConfigMessage();

            case 2: // new builder
                return new DeviceConfigMessageBuilder(DEFAULT_INSTANCE);

            case 3: {
                Object[] raw = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", raw);
            }

            case 4:
                return DEFAULT_INSTANCE;

            case 5: {
                // The volatile read skips the lock once a parser exists, and the second read
                // inside the lock stops two threads from each building one.
                Parser p = parser;
                if (p == null) {
                    synchronized (DeviceConfigMessage.class) {
                        p = parser;
                        if (p == null) {
                            p = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = p;
                        }
                    }
                }
                return p;
            }

            case 6:
                return (byte) 1;

            default:
                throw null;
        }
    }

    public final int getNumber() {
        return this.number;
    }

    public final DeviceConfigParams getConfig() {
        DeviceConfigParams t = this.config;
        return t == null ? DeviceConfigParams.getDefaultInstance() : t;
    }

    public final ByteString getPayload() {
        return this.payload;
    }
}
