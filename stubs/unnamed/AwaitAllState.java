// Stand-in for kotlinx-coroutines' AwaitAll: the deferreds awaited together, and how many of them have
// not completed yet.
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AwaitAllState {
    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT =
            AtomicIntegerFieldUpdater.newUpdater(AwaitAllState.class, "notCompletedCount");

    public final DeferredValue[] deferreds;
    public volatile int notCompletedCount;

    public AwaitAllState(DeferredValue[] deferreds) {
        this.deferreds = deferreds;
        this.notCompletedCount = deferreds.length;
    }
}
