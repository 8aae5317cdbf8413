/*
 * Continuation for one call to function: on resume it saves the incoming value in result, sets the
 * top bit of resultState, and calls function again with itself as the continuation.
 */
package unnamed;

public final class ResumableCall extends BaseContinuation {
    public final SuspendingOperation function;
    public StateHolder stateHolder;
    public Object result;
    public int resultState;

    public ResumableCall(SuspendingOperation function, BaseContinuation continuation) {
        super(continuation);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as resumed before re-entering the suspending function.
        this.resultState |= Integer.MIN_VALUE;
        return this.function.execute(null, this);
    }
}
