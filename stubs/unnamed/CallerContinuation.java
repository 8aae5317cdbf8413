// Stand-in for Kotlin's Continuation as OperationContinuation names it.
package unnamed;

public interface CallerContinuation extends CoroutineContinuation {
}
