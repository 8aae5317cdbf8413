// Stand-in for Kotlin's ContinuationImpl (kotlin.coroutines.jvm.internal): the state object of a
// compiled suspend call. Resuming it re-enters the call (invokeSuspend); when the call completes,
// its outcome goes on to the caller's continuation, as Kotlin's BaseContinuationImpl.resumeWith
// does. A thrown failure goes on as a FailureResult.
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class BaseContinuation implements CoroutineContinuation, StackFrameLink {
    public final CoroutineContinuation completion;

    public BaseContinuation(CoroutineContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public StackFrameLink getCallerFrame() {
        return completion instanceof StackFrameLink ? (StackFrameLink) completion : null;
    }

    @Override
    public final void resumeWith(Object result) {
        BaseContinuation current = this;
        Object param = result;
        while (true) {
            CoroutineContinuation caller = current.completion;
            Object outcome;
            try {
                // Kotlin's BaseContinuationImpl.resumeWith releases the intercepted continuation
                // once invokeSuspend returns without suspending; this stub keeps no intercepted
                // continuation, so nothing is released here.
                outcome = current.invokeSuspend(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable failure) {
                outcome = new FailureResult(failure);
            }
            // Unwinds through the callers' frames in a loop rather than by recursion.
            if (caller instanceof BaseContinuation) {
                current = (BaseContinuation) caller;
                param = outcome;
            } else {
                caller.resumeWith(outcome);
                return;
            }
        }
    }
}
