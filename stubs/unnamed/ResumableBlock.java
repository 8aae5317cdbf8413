// Stand-in for Kotlin's ContinuationImpl as SuspendingContinuation names it.
package unnamed;

public abstract class ResumableBlock extends BaseContinuation {
    public ResumableBlock(Resumable completion) {
        super(completion);
    }
}
