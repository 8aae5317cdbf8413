/*
 * Stores a suspended operation's resume point and resume value between steps, then re-enters its
 * owner to continue. The owner reads label and result from this object when it resumes.
 */
package unnamed;

/**
 * Keeps the owner's suspended state, so that label and result survive between suspension and
 * resumption.
 */
public final class OperationContinuation extends ContinuationBase {
    /**
     * The value the operation was resumed with, stored for the owner to read.
     */
    public Object result;
    /**
     * The step to continue from; invokeSuspend sets its sign bit before re-entering the owner.
     */
    public int label;
    public final SuspendingOperation owner;

    public OperationContinuation(SuspendingOperation owner, CallerContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters the owner with this continuation so it continues from the stored label.
        return this.owner.execute(null, this);
    }
}
