// Stand-in for kotlinx-coroutines' JobSupport, kept to what the library pieces call: a job that can be
// cancelled, with the nodes installed on it, and the handle to its parent (childHandles).
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class JobSupport extends ContextElementBase implements ChildJob, ParentJob, CancellableJob {
    /** The ChildHandle of each job, linking it to its parent (null for a job without parent). */
    public static final AtomicReferenceFieldUpdater childHandles =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "parentHandle");

    public volatile Object parentHandle;
    private final List<JobNode> nodes = new ArrayList<>();
    private Throwable cancelCause;

    public JobSupport() {
        super(BellManager.kindThree);
    }

    /** Installs node; a job already cancelled tells it at once. */
    public Disposable invokeOnCompletion(JobNode node) {
        Throwable cause;
        synchronized (nodes) {
            node.job = this;
            cause = cancelCause;
            if (cause == null) {
                nodes.add(node);
                return node;
            }
        }
        node.invoke(cause);
        return node;
    }

    public void removeNode(JobNode node) {
        synchronized (nodes) {
            nodes.remove(node);
        }
    }

    /** Makes child a child of this job: cancelling this job cancels the child. */
    public ChildHandle attachChild(JobSupport child) {
        ChildJobHandle handle = new ChildJobHandle(child);
        invokeOnCompletion(handle);
        childHandles.set(child, handle);
        return handle;
    }

    /** A child was cancelled with cause: a failure (not a plain cancellation) cancels this job too. */
    public boolean cancelChild(Throwable cause) {
        // Always gives true here, while the library's childCancelled gives false for a failure
        // when the job does not handle exceptions.
        if (!(cause instanceof CancellationException)) {
            cancelWith(cause);
        }
        return true;
    }

    /** The parent job is cancelled: so is this one, for the parent's cause. */
    public void childCompleted(JobSupport parent) {
        Throwable cause = parent.getCancellationCause();
        cancelWith(cause != null ? cause : new CancellationException("Parent job is cancelled"));
    }

    @Override
    public void cancel(CancellationException cause) {
        cancelWith(cause != null ? cause : new CancellationException("Job was cancelled"));
    }

    public Throwable getCancellationCause() {
        synchronized (nodes) {
            return cancelCause;
        }
    }

    private void cancelWith(Throwable cause) {
        List<JobNode> told;
        synchronized (nodes) {
            if (cancelCause != null) {
                return;
            }
            // Cancelling is final at once here: nodes are told right away, with no wait for
            // children and no later completion, unlike the library's JobSupport, which goes from
            // cancelling to cancelled once its children finish.
            cancelCause = cause;
            told = new ArrayList<>(nodes);
            nodes.clear();
        }
        for (JobNode node : told) {
            node.invoke(cause);
        }
    }
}
