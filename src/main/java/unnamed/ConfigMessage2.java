package unnamed;

public final class ConfigMessage2 extends zx2 {
    public static final int NONE;
    private static volatile ny2 parser;
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private String id_;
    private ListType configs_;

    static {
        NONE = 0;
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        zx2.l(ConfigMessage2.class, defaultInstance);
    }

    public ConfigMessage2() {
        this.id_ = "";
        this.configs_ = ListTypes.EMPTY_LIST;
    }

    @Override
    public final Object d(int i) {
        switch (ConfigSwitchMap.ORDINAL_CASES[i - 1]) {
            case 1: {
                return new ConfigMessage2();
            }
            case 2: {
                return new ConfigBuilder(ConfigMessage2.DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = {"", "", ConfigEntry.class};
                return new ry2(ConfigMessage2.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return ConfigMessage2.DEFAULT_INSTANCE;
            }
            case 5: {
                ny2 parser1 = ConfigMessage2.parser;
                if (parser1 == null) {
                    synchronized (ConfigMessage2.class) {
                        parser1 = ConfigMessage2.parser;
                        if (parser1 == null) {
                            parser1 = new LazyParser();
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
