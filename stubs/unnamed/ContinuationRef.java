// Stand-in for Kotlin's Continuation as SuspendContinuation names it.
package unnamed;

public interface ContinuationRef extends CoroutineContinuation {
}
