// Stand-in for Kotlin's ContinuationImpl as SuspendingContinuation names it.
package unnamed;

public abstract class ResumableBlock extends up {
    public ResumableBlock(Resumable completion) {
        super(completion);
    }
}
