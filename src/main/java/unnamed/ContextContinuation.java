/*
 * Wraps a Resumable so that getContext reports a chosen CoroutineContext, while results and
 * caller-frame lookups go to the wrapped delegate.
 */
package unnamed;

/**
 * Pairs a Resumable with a fixed CoroutineContext; resumption goes straight to the delegate.
 */
public final class ContextContinuation implements StackFrameLink, Resumable {
    public final CoroutineContext context;
    public final Resumable delegate;

    public ContextContinuation(Resumable delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final StackFrameLink getCallerFrame() {
        Resumable current = this.delegate;
        // Only a delegate that is itself a StackFrameLink can be exposed as the caller frame;
        // otherwise null ends the chain here.
        if (current instanceof StackFrameLink) {
            return (StackFrameLink) current;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
