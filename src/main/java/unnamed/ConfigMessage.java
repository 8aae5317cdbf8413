/*
 * A protobuf-lite message holding one optional HpkeConfig payload, with its presence kept as bit 0
 * of bitField0. The runtime calls dynamicMethod, which turns its argument into a case number
 * through ResultStatusMap.methodCases. From that case it returns a new instance, a builder, the
 * message info, the default instance, the parser or the initialized flag. parseFrom and newBuilder
 * both go through the shared DEFAULT_INSTANCE, which the static block registers when the class
 * loads.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class ConfigMessage extends GeneratedMessageLite {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    /**
     * Bit 0 is set by setPayload; nothing in this class clears it.
     */
    private int bitField0;
    private HpkeConfig payload;

    public static ConfigMessage parseFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ConfigMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        ConfigMessage configMessage = DEFAULT_INSTANCE;
        // The argument is shifted down by one before the lookup, so slot i - 1 of ResultStatusMap
        // picks the case.
        switch (ResultStatusMap.methodCases[i - 1]) {
            case 1:
                return new ConfigMessage();
            case 2:
                return new ConfigMessageBuilder(configMessage);
            case 3:
                Object[] objectArr = new Object[2];
                String obj = "";
                objectArr[0] = obj;
                objectArr[1] = obj;
                return new RawMessageInfo(configMessage, obj, objectArr);
            case 4:
                return configMessage;
            case 5:
                // Double-checked creation: the volatile field is read once without the lock and
                // again inside it, so at most one parser is published even when threads race here.
                Parser parser2 = parser;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (ConfigMessage.class) {
                    parser2 = parser;
                    if (parser2 == null) {
                        parser2 = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        parser = parser2;
                    }
                }
                return parser2;
            case 6:
                // Reports the message as already initialized.
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final HpkeConfig getPayload() {
        HpkeConfig defaultInstance = this.payload;
        // An unset payload reads as HpkeConfig's default instance rather than null.
        return defaultInstance == null ? HpkeConfig.getDefaultInstance() : defaultInstance;
    }

    private static volatile Parser parser;

    /**
     * Static mutator that stores the given payload as is and sets the presence bit; a null payload
     * still reads back through getPayload as the default instance.
     */
    public static void setPayload(ConfigMessage configMessage, HpkeConfig hpkeConfig) {
        configMessage.payload = hpkeConfig;
        configMessage.bitField0 |= 1;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }
}
