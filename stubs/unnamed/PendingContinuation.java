// Stand-in for kotlinx-coroutines' CancellableContinuationImpl, kept to what the library pieces call:
// a continuation resumed at most once, with handlers told when it is cancelled instead.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class PendingContinuation implements ResumableContinuation, EventSource {
    private static final Object ACTIVE = new Object();

    public final CoroutineContext context;
    public final CoroutineContinuation delegate;
    private final List<CancelHandler> cancelHandlers = new ArrayList<>();
    private Object state = ACTIVE;

    public PendingContinuation(CoroutineContinuation delegate) {
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    /** handler is told the cause if this continuation is cancelled; at once if it already was. */
    public void registerCancelHandler(CancelHandler handler) {
        Throwable cause;
        synchronized (this) {
            if (state == ACTIVE) {
                // This stub keeps any number of handlers, whereas kotlinx-coroutines'
                // invokeOnCancellation throws IllegalStateException when a second handler is
                // registered.
                cancelHandlers.add(handler);
                return;
            }
            cause = state instanceof ExceptionalCompletion ? ((ExceptionalCompletion) state).cause : null;
        }
        if (cause instanceof CancellationException) {
            handler.invoke(cause);
        }
    }

    @Override
    public synchronized ResumeToken tryResumeWithException(ExceptionalCompletion failure, Object idempotent) {
        if (state != ACTIVE) {
            return null;
        }
        state = failure;
        return ResumeToken.RESUME_TOKEN;
    }

    @Override
    public void completeResume(ResumeToken token) {
        Object outcome;
        synchronized (this) {
            outcome = state;
        }
        delegate.resumeWith(outcome instanceof ExceptionalCompletion
                ? new FailureResult(((ExceptionalCompletion) outcome).cause) : outcome);
    }

    @Override
    public void resumeWith(Object result) {
        synchronized (this) {
            // A second resume is silently dropped here, whereas kotlinx-coroutines throws
            // IllegalStateException on resuming an already resumed continuation that was not
            // cancelled.
            if (state != ACTIVE) {
                return;
            }
            state = result;
        }
        delegate.resumeWith(result);
    }

    /** Cancels the continuation: its handlers are told, and the delegate resumes with the failure. */
    public void cancel(Throwable cause) {
        List<CancelHandler> told;
        synchronized (this) {
            if (state != ACTIVE) {
                return;
            }
            state = new ExceptionalCompletion(cause, false);
            told = new ArrayList<>(cancelHandlers);
            cancelHandlers.clear();
        }
        for (CancelHandler handler : told) {
            handler.invoke(cause);
        }
        delegate.resumeWith(new FailureResult(cause));
    }

    /** Resumes with Unit in the calling thread (the delay is over). */
    @Override
    public void register(ExecutorDispatcher dispatcher) {
        resumeWith(Unit.INSTANCE);
    }
}
