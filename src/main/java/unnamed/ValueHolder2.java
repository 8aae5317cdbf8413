/*
 * Wraps one value with value-based equality and a hash of 0 for null. It also exposes a shared
 * EMPTY marker instance.
 */
package unnamed;

public final class ValueHolder2 {
    public static final EmptyMarker EMPTY;
    public final Object value;

    static {
        EMPTY = new EmptyMarker();
    }

    public ValueHolder2(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ValueHolder2 && ArgumentUtils.areEqual(this.value, ((ValueHolder2) other).value);
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public final String toString() {
        Object value = this.value;
        // Formattable values print through their own toString; anything else prints as Value(x),
        // for example Value(42).
        return value instanceof ValueFormattable ? ((ValueFormattable) value).toString() : "Value(" + this.value + ")";
    }
}
