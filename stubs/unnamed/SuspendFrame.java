// Stand-in for Kotlin's ContinuationImpl as EntrySyncContinuation names it.
package unnamed;

public abstract class SuspendFrame extends BaseContinuation {
    public SuspendFrame(CoroutineContinuation completion) {
        super(completion);
    }
}
