// Stand-in for kotlinx-coroutines' LimitedDispatcher: a view of a dispatcher that runs at most
// parallelism of its blocks at a time; the rest wait in its queue.
package unnamed;

import java.util.ArrayDeque;

public final class LimitedDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final String name;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int running;

    public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism, String name) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.name = name;
    }

    @Override
    public void dispatch(final CoroutineContext context, Runnable block) {
        synchronized (queue) {
            queue.add(block);
            if (running >= parallelism) {
                return;
            }
            running++;
        }
        // A worker drains the queue on the underlying dispatcher and ends when it is empty.
        dispatcher.dispatch(context, new Runnable() {
            @Override
            public void run() {
                // This worker runs queued blocks until the queue is empty and never yields;
                // kotlinx-coroutines' worker re-dispatches itself after a batch of blocks so that
                // other work on the underlying dispatcher gets a turn.
                while (true) {
                    Runnable next;
                    synchronized (queue) {
                        next = queue.poll();
                        if (next == null) {
                            running--;
                            return;
                        }
                    }
                    try {
                        next.run();
                    } catch (Throwable failure) {
                        // As kotlinx-coroutines' worker does, a failing block is reported and the
                        // worker goes on with the rest.
                        Thread thread = Thread.currentThread();
                        thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
                    }
                }
            }
        });
    }

    @Override
    public String toString() {
        return name != null ? name : dispatcher + ".limitedParallelism(" + parallelism + ")";
    }
}
