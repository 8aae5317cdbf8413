// Stand-in for Kotlin's Continuation as SuspendContinuation2 names it.
package unnamed;

public interface CallerContinuation extends CoroutineContinuation {
}
