// Stand-in for kotlinx-coroutines' DisposableFutureHandle: letting go cancels the scheduled future.
package unnamed;

import java.util.concurrent.Future;

public final class FutureReleasable implements Releasable {
    public final Future future;

    public FutureReleasable(Future future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        future.cancel(false);
    }

    @Override
    public String toString() {
        return "DisposableFutureHandle[" + future + ']';
    }
}
