// Stand-in for kotlinx-coroutines' SchedulerCoroutineDispatcher: a dispatcher over the shared worker
// pool. The pool hands on to the served kotlinx-coroutines' own Dispatchers.IO (blocking blocks) and
// Dispatchers.Default (the others).
package unnamed;

public abstract class BackgroundDispatcher extends CoroutineDispatcher {
    public final Pool pool = new Pool();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        pool.dispatch(block, false, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        pool.dispatch(block, false, true);
    }

    /** kotlinx-coroutines' CoroutineScheduler, as served. */
    public static final class Pool {
        /** blocking picks the IO pool; fair queues the block behind those already waiting. */
        public void dispatch(Runnable block, boolean blocking, boolean fair) {
            kotlinx.coroutines.CoroutineDispatcher target = blocking
                    ? kotlinx.coroutines.Dispatchers.getIO()
                    : kotlinx.coroutines.Dispatchers.getDefault();
            if (fair) {
                target.dispatchYield(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
            } else {
                target.dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
            }
        }
    }
}
