// Stand-in for Kotlin's Result (kotlin): a suspend call's outcome boxed as a value.
package unnamed;

public final class BoxedResult {
    public final Object value;

    public BoxedResult(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BoxedResult && ArgumentUtils.areEqual(value, ((BoxedResult) other).value);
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
