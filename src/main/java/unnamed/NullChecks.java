/*
 * Wraps a call's outcome in the style of Kotlin's Result, where a failure is stored as a
 * FailureResult object rather than thrown. exceptionOrNull works on any outcome object, not only
 * on a wrapped value.
 */
package unnamed;

/** Reads the outcome of a call kept as a value or as a FailureResult. */
public final class NullChecks {
    /** As a box (Kotlin's Result): the value, or a FailureResult for a failure. */
    public final Object value;

    private NullChecks() {
        this.value = null;
    }

    public NullChecks(Object value) {
        this.value = value;
    }

    /** The error of a failed outcome, or null when the outcome is a value. */
    public static Throwable exceptionOrNull(Object outcome) {
        // A successful outcome whose value is null also gives null, the same as any other success.
        return outcome instanceof FailureResult ? ((FailureResult) outcome).error : null;
    }
}
