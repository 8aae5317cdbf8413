// Stand-in for Kotlin's Continuation (kotlin.coroutines), under this app's shortened name: what is
// resumed with a suspended call's outcome (a FailureResult for a failure).
package unnamed;

public interface tp {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
