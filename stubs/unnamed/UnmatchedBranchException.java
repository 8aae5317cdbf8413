package unnamed;

/** Stand-in for Kotlin's NoWhenBranchMatchedException. */
public final class UnmatchedBranchException extends RuntimeException {
    public UnmatchedBranchException() {
    }
}
