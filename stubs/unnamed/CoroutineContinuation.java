// Stand-in for Kotlin's Continuation (kotlin.coroutines): what is resumed with a suspended call's
// outcome (a FailureResult for a failure).
package unnamed;

public interface CoroutineContinuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
