// Stand-in for Kotlin's Result (kotlin), under this app's shortened name: a suspend call's outcome
// boxed as a value.
package unnamed;

public final class wh {
    public final Object value;

    public wh(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof wh && ArgumentUtils.areEqual(value, ((wh) other).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value instanceof FailureResult ? "Failure(" + ((FailureResult) value).error + ")" : "Success(" + value + ")";
    }
}
