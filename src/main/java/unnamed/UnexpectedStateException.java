/*
 * An unchecked exception with no message, so the methods that throw it need not declare it.
 */
package unnamed;

/** A switch over an enum met a value it has no branch for (Kotlin's NoWhenBranchMatchedException). */
public final class UnexpectedStateException extends RuntimeException {
    public UnexpectedStateException() {
    }
}
