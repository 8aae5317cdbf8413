// Stand-in for kotlinx-coroutines' JobNode: a handler installed on a job (JobSupport.invokeOnCompletion),
// told the cause when the job is cancelled or completes.
package unnamed;

public abstract class JobNode implements Disposable {
    /** The job this node is installed on. */
    public JobSupport job;

    public JobSupport getJob() {
        return job;
    }

    public Job getParent() {
        return job;
    }

    /** Whether the node is told already when the job starts cancelling. */
    public boolean invokeImmediately() {
        return false;
    }

    public abstract void invoke(Throwable cause);

    @Override
    public void dispose() {
        JobSupport installedOn = job;
        // A node never installed is passed over here, while the library's lateinit job would throw
        // UninitializedPropertyAccessException.
        if (installedOn != null) {
            installedOn.removeNode(this);
        }
    }
}
