// Stand-in for kotlinx-coroutines' scheduler Task: a block with the time it was submitted and whether
// it may block its thread.
package unnamed;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public boolean blocking;

    public SchedulerTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
