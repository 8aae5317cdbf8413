/*
 * Completion handler for one deferred among several awaited together, sharing the job's counter
 * and disposer with its sibling handlers. A failure resumes the shared continuation with the
 * exception, and the last successful completion resumes it with every deferred's result in array
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Resumes the awaiting continuation with all results once every deferred has completed, or with
 * a failure.
 */
public final class AwaitAllHandler extends CompletionNode {
    public static final AtomicReferenceFieldUpdater DISPOSER_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AwaitAllHandler.class, Object.class, "_disposer$volatile");

    /**
     * Set through DISPOSER_UPDATER; while it is still null, a failure resumes the continuation
     * without disposing anything.
     */
    private volatile Object _disposer$volatile;
    public Disposable handle;
    public final AwaitAllState job;
    public final ResumableContinuation continuation;

    public AwaitAllHandler(AwaitAllState job, ResumableContinuation continuation) {
        this.job = job;
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancel(Throwable cause) {
        ResumableContinuation continuation = this.continuation;
        if (cause != null) {
            ResumeToken token = continuation.tryResumeWithException(new ExceptionalCompletion(cause, false), null);
            // A null token means the continuation was already resumed, so only the first failure
            // takes effect.
            if (token != null) {
                continuation.completeResume(token);
                DisposeHandlers disposer = (DisposeHandlers) DISPOSER_UPDATER.get(this);
                if (disposer != null) {
                    disposer.disposeAll();
                    return;
                }
                return;
            }
            return;
        }
        // Only the handler whose decrement reaches zero collects results; with three deferreds,
        // the third success takes the count from 1 to 0.
        if (AwaitAllState.NOT_COMPLETED_COUNT.decrementAndGet(this.job) == 0) {
            DeferredValue[] deferreds = this.job.deferreds;
            ArrayList results = new ArrayList(deferreds.length);
            for (DeferredValue deferred : deferreds) {
                results.add(deferred.getCompleted());
            }
            continuation.resumeWith(results);
        }
    }
}
