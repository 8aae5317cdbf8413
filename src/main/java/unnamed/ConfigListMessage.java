/*
 * A protobuf-lite message with a string id and a list field whose schema info names ConfigEntry.
 * Every runtime request goes through dynamicMethod, which hands out new instances, builders,
 * schema info, the shared default instance and a lazily built parser.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class ConfigListMessage extends GeneratedMessageLite {
    public static final int NONE;
    private static volatile Parser parser;
    private static final ConfigListMessage DEFAULT_INSTANCE;
    private String id_;
    private Internal.ProtobufList configs_;

    static {
        NONE = 0;
        ConfigListMessage defaultInstance = new ConfigListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering the default instance in the static block lets the runtime find it by class
        // before any message is built or parsed.
        GeneratedMessageLite.registerDefaultInstance(ConfigListMessage.class, defaultInstance);
    }

    public ConfigListMessage() {
        this.id_ = "";
        this.configs_ = emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is looked up through EnumOrdinalMap.ordinals, so the case numbers are that table's
        // values rather than i itself.
        switch (EnumOrdinalMap.ordinals[i - 1]) {
            case 1: {
                return new ConfigListMessage();
            }
            case 2: {
                return new ConfigListMessageBuilder(ConfigListMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = {"", "", ConfigEntry.class};
                return new RawMessageInfo(ConfigListMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return ConfigListMessage.DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked locking: the volatile field is read without the lock and
                // rechecked inside it, so only one parser is ever stored even when threads race.
                Parser parser1 = ConfigListMessage.parser;
                if (parser1 == null) {
                    synchronized (ConfigListMessage.class) {
                        parser1 = ConfigListMessage.parser;
                        if (parser1 == null) {
                            parser1 = new DefaultInstanceBasedParser(ConfigListMessage.DEFAULT_INSTANCE);
                            ConfigListMessage.parser = parser1;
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
}
