// Stand-in for kotlinx-coroutines' scheduler limits: the largest worker pool
// (kotlinx.coroutines.scheduler.max.pool.size, by default CoroutineScheduler's maximum).
package unnamed;

public final class SchedulerLimits {
    /**
     * kotlinx-coroutines rejects a value outside its pool-size range; this stub takes any integer.
     */
    public static final int maxPoolSize = Integer.getInteger("kotlinx.coroutines.scheduler.max.pool.size", (1 << 21) - 2);

    private SchedulerLimits() {
    }
}
