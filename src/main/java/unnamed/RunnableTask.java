/*
 * Scheduler task that runs a wrapped Runnable and carries the submission time and blocking flag
 * kept by SchedulerTask.
 */
package unnamed;

public final class RunnableTask extends SchedulerTask {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long submissionTime, boolean blocking) {
        super(submissionTime, blocking);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        // Produces Task[<runnable class>@<hexAddress result>, <submissionTime>, Blocking or
        // Non-blocking].
        StringBuilder sb = new StringBuilder("Task[");
        Runnable task = runnable;
        sb.append(task.getClass().getSimpleName());
        sb.append('@');
        sb.append(DebugStrings.hexAddress(task));
        sb.append(", ");
        sb.append(submissionTime);
        sb.append(", ");
        sb.append(blocking ? "Blocking" : "Non-blocking");
        sb.append(']');
        return sb.toString();
    }
}
