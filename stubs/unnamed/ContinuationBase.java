// Stand-in for Kotlin's ContinuationImpl as SuspendContinuation and OperationContinuation name it.
package unnamed;

public abstract class ContinuationBase extends BaseContinuation {
    public ContinuationBase(CoroutineContinuation completion) {
        super(completion);
    }
}
