// Stand-in for WorkManager's SerialExecutorImpl: runs its tasks one after another on the executor;
// each task, when done, starts the next under lock (drain).
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class ThrottleGate implements Executor {
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public ThrottleGate(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new DispatchRunnable(12, this, command));
            if (active == null) {
                drain();
            }
        }
    }

    /** Starts the next task, if any. Called under lock. */
    public void drain() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
