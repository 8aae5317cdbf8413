package unnamed;

import java.util.Objects;

/**
 * DeviceConfigMessage
 *
 * Класс — protobuf-модель.
 *
 * Поля:
 * - number: числовое поле
 * - config: вложенное сообщение dd3
 * - payload: байтовые данные (kx2)
 * - bitField0: битовые флаги наличия полей
 */
public final class DeviceConfigMessage extends zx2 {

    private int bitField0;

    private kx2 payload = kx2.b;

    private dd3 config;

    private int number;

    private static final DeviceConfigMessage DEFAULT_INSTANCE;
    private static volatile ny2 parser;

    //----------------------------------------------------
    // Статический блок: регистрация экземпляра по умолчанию
    //----------------------------------------------------
    static {
        DeviceConfigMessage template = new DeviceConfigMessage();
        DEFAULT_INSTANCE = template;
        zx2.l(DeviceConfigMessage.class, template);
    }

    //----------------------------------------------------
    // Setter-методы
    //----------------------------------------------------

    /**
     * Установка payload
     */
    public static void setPayload(DeviceConfigMessage m, nx2 value) {
        Objects.requireNonNull(value);
        m.payload = value;
    }

    /**
     * Установка вложенного dd3 (config)
     */
    public static void setConfig(DeviceConfigMessage m, dd3 value) {
        m.config = value;
        m.bitField0 |= 1;
    }

    //----------------------------------------------------
    // Методы Builder
    //----------------------------------------------------

    /**
     * Создает Builder для изменения immutable-объекта
     */
    public static tc3 newBuilder() {
        return (tc3) DEFAULT_INSTANCE.o();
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
    public final Object d(int what) {
        switch (sc3.a[what - 1]) {

            case 1: // new instance
                return new DeviceConfigMessage();

            case 2: // new builder
                return new tc3(DEFAULT_INSTANCE);

            case 3: {
                // Описание полей сообщения
                Object[] raw = new Object[]{"", "", "", ""};
                return new ry2(DEFAULT_INSTANCE, "", raw);
            }

            case 4:
                return DEFAULT_INSTANCE;

            case 5: {
                ny2 p = parser;
                if (p == null) {
                    synchronized (DeviceConfigMessage.class) {
                        p = parser;
                        if (p == null) {
                            p = new yx2();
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

    public final dd3 getConfig() {
        dd3 t = this.config;
        return t == null ? dd3.w() : t;
    }

    public final kx2 getPayload() {
        return this.payload;
    }
}
