// Stand-in for Guava's SequentialExecutor: runs its tasks one at a time, in order, on the executor.
// state is 1 IDLE, 2 QUEUING, 3 QUEUED or 4 RUNNING; the worker is DispatchRunnable kind 11.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class SerialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());

    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final Executor executor;
    public int state = 1;
    public long runCount;
    private final DispatchRunnable worker = new DispatchRunnable(this);

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // A worker that is queued or running picks the task up.
            if (state == 3 || state == 4) {
                return;
            }
            state = 3;
        }
        // If the executor rejects the worker, Guava removes the task again and rethrows; this stub
        // leaves it queued.
        executor.execute(worker);
    }
}
