package unnamed;

import com.google.crypto.tink.internal.KeyParser;

/**
 * Pairs a key type URL with its parsing function.
 */
public final class KeyedValue {
    public final KeyParser.KeyParsingFunction value;

    public final String key;

    public KeyedValue(String key, KeyParser.KeyParsingFunction value) {
        this.value = value;
        this.key = key;
    }
}
