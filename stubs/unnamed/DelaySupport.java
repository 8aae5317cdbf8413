// Stand-in for kotlinx-coroutines' Delay: a dispatcher that can resume after a delay and run a block
// on timeout.
package unnamed;

public interface DelaySupport {
    void scheduleResumeAfterDelay(long timeMillis, PendingContinuation continuation);

    Releasable invokeOnTimeout(long timeMillis, TimeoutTask block, CoroutineContext context);
}
