package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * DeviceConfigMessage
 *
 * Класс — protobuf-модель.
 *
 * Поля:
 * - number: числовое поле
 * - config: вложенное сообщение DeviceConfigParams
 * - payload: байтовые данные (ByteString)
 * - bitField0: битовые флаги наличия полей
 */
public final class DeviceConfigMessage extends GeneratedMessageLite {

    private int bitField0;

    private ByteString payload = ByteString.EMPTY;

    private DeviceConfigParams config;

    private int number;

    private static final DeviceConfigMessage DEFAULT_INSTANCE;
    private static volatile Parser parser;

    //----------------------------------------------------
    // Статический блок: регистрация экземпляра по умолчанию
    //----------------------------------------------------
    static {
        DeviceConfigMessage template = new DeviceConfigMessage();
        DEFAULT_INSTANCE = template;
        GeneratedMessageLite.registerDefaultInstance(DeviceConfigMessage.class, template);
    }

    //----------------------------------------------------
    // Setter-методы
    //----------------------------------------------------

    /**
     * Установка payload
     */
    public static void setPayload(DeviceConfigMessage m, ByteString value) {
        Objects.requireNonNull(value);
        m.payload = value;
    }

    /**
     * Установка вложенного DeviceConfigParams (config)
     */
    public static void setConfig(DeviceConfigMessage m, DeviceConfigParams value) {
        m.config = value;
        m.bitField0 |= 1;
    }

    //----------------------------------------------------
    // Методы Builder
    //----------------------------------------------------

    /**
     * Создает Builder для изменения immutable-объекта
     */
    public static DeviceConfigMessageBuilder newBuilder() {
        return (DeviceConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Возвращает singleton-экземпляр по умолчанию
     */
    public static DeviceConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    //----------------------------------------------------
    // Диспетчер служебных операций
    //----------------------------------------------------

    /**
     * Операции:
     * - 1: создание нового объекта
     * - 2: создание builder
     * - 3: описание полей сообщения
     * - 4: DEFAULT_INSTANCE
     * - 5: lazy parser
     * - 6: просто return (byte)1
     */
    @Override
    public final Object dynamicMethod(int what) {
        switch (MethodSwitchMap.ORDINAL_CASES[what - 1]) {

            case 1: // new instance
                return new DeviceConfigMessage();

            case 2: // new builder
                return new DeviceConfigMessageBuilder(DEFAULT_INSTANCE);

            case 3: {
                // Описание полей сообщения
                Object[] raw = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", raw);
            }

            case 4:
                return DEFAULT_INSTANCE;

            case 5: {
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

    //----------------------------------------------------
    // Getter-методы
    //----------------------------------------------------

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
