/*
 * A coroutine dispatcher that hands every task to the shared BackgroundScheduler pool and names
 * itself "Dispatchers.IO".
 */
package unnamed;

public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        // dispatch and dispatchYield pass the same first two flags and differ only in the third,
        // which is true for yields.
        BackgroundScheduler.INSTANCE.pool.dispatch(runnable, true, false);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        Parallelism.checkPositive(parallelism);
        // A limit at or above SchedulerLimits.maxPoolSize returns this dispatcher, or a
        // LabeledDispatcher around it when a name is given; smaller limits go to the superclass.
        if (parallelism >= SchedulerLimits.maxPoolSize) {
            if (name != null) {
                return new LabeledDispatcher(this, name);
            }
            return this;
        }
        return super.limitedParallelism(parallelism, name);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        BackgroundScheduler.INSTANCE.pool.dispatch(runnable, true, true);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
