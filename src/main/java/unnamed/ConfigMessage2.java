package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class ConfigMessage2 extends GeneratedMessageLite {
    public static final int NONE;
    private static volatile Parser parser;
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private String id_;
    private Internal.ProtobufList configs_;

    static {
        NONE = 0;
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    public ConfigMessage2() {
        this.id_ = "";
        this.configs_ = emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (EnumOrdinalMap.ordinals[i - 1]) {
            case 1: {
                return new ConfigMessage2();
            }
            case 2: {
                return new MessageBuilder2(ConfigMessage2.DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = {"", "", ConfigEntry.class};
                return new RawMessageInfo(ConfigMessage2.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return ConfigMessage2.DEFAULT_INSTANCE;
            }
            case 5: {
                Parser parser1 = ConfigMessage2.parser;
                if (parser1 == null) {
                    synchronized (ConfigMessage2.class) {
                        parser1 = ConfigMessage2.parser;
                        if (parser1 == null) {
                            parser1 = new DefaultInstanceBasedParser(ConfigMessage2.DEFAULT_INSTANCE);
                            ConfigMessage2.parser = parser1;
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
