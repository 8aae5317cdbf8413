package unnamed;

/** Reads the outcome of a call kept as a value or as a FailureResult. */
public final class NullChecks {
    private NullChecks() {
    }

    /** The error of a failed outcome, or null when the outcome is a value. */
    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof FailureResult ? ((FailureResult) outcome).error : null;
    }
}
