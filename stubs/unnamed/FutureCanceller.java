// Stand-in for kotlinx-coroutines' CancelFutureOnCancel: cancelling the continuation cancels the
// scheduled future (kind 0, the only kind the code builds).
package unnamed;

import java.util.concurrent.Future;

public final class FutureCanceller implements CancelHandler {
    public final Future future;

    public FutureCanceller(Future future, int kind) {
        this.future = future;
    }

    @Override
    public void invoke(Throwable cause) {
        future.cancel(false);
    }
}
