// Stand-in for kotlinx-coroutines' DefaultExecutor: the delays of dispatchers that cannot schedule
// themselves run on one daemon scheduler thread.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class DelayFallback implements DelaySupport {
    public static final DelayFallback INSTANCE = new DelayFallback();

    /**
     * The thread lives for the whole process here; kotlinx-coroutines' DefaultExecutor lets its
     * thread end after idling.
     */
    private final ExecutorDispatcher scheduler = new ExecutorDispatcher(Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
            thread.setDaemon(true);
            return thread;
        }
    }));

    private DelayFallback() {
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, PendingContinuation continuation) {
        scheduler.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public Releasable invokeOnTimeout(long timeMillis, TimeoutTask block, CoroutineContext context) {
        return scheduler.invokeOnTimeout(timeMillis, block, context);
    }
}
