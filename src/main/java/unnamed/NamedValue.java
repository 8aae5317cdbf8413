package unnamed;

/**
 * Pairs a name with its payload; both fields are set only at construction.
 */
public final class NamedValue {
    public final Payload value;
    public final String name;

    public NamedValue(String str, Payload payload) {
        this.value = payload;
        this.name = str;
    }
}
