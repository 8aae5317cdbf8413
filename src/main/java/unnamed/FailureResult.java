/*
 * Holds a failure and, when resumed, ignores both arguments and throws the stored error unchanged,
 * checked exceptions included, through sneakyThrow.
 */
package unnamed;

public final class FailureResult implements ValueCollector {
    public final Throwable error;

    public FailureResult(Throwable error) {
        this.error = error;
    }

    @Override
    public final Object resume(Object value, SuspendContinuation continuation) {
        try {
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
