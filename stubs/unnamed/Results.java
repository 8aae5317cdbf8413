package unnamed;

/**
 * Stand-in for Kotlin's Result as passed to a callback: the value, or a FailureResult holding the
 * error.
 */
public final class Results {
    public final Object value;

    public Results(Object value) {
        this.value = value;
    }

    public boolean isFailure() {
        return value instanceof FailureResult;
    }

    public Throwable exceptionOrNull() {
        return NullChecks.exceptionOrNull(value);
    }
}
