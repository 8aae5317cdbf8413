// Stand-in for Kotlin's ContinuationImpl as SuspendContinuation3 names it.
package unnamed;

public abstract class SuspendFrame extends BaseContinuation {
    public SuspendFrame(CoroutineContinuation completion) {
        super(completion);
    }
}
