/*
 * Continuation that stores the resumed result, sets the sign bit of label, and calls the target
 * again, passing itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation extends ResumableBlock {

    public Object result;

    public int label;

    public final SuspendTarget target;

    public SuspendingContinuation(SuspendTarget target, Resumable completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return target.call(null, this);
    }
}
