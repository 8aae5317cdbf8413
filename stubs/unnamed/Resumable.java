// Stand-in for Kotlin's Continuation as the flow pieces name it.
package unnamed;

public interface Resumable extends CoroutineContinuation {
}
