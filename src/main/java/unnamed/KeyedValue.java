package unnamed;

/**
 * Пара "ключ → значение".
 */
public final class KeyedValue {
    public final t93 value;

    public final String key;

    public KeyedValue(String key, t93 value) {
        this.value = value;
        this.key = key;
    }
}
