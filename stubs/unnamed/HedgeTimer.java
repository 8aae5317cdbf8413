// Stand-in for gRPC's RetriableStream.FutureCanceller: the scheduled hedge, kept unless the call was
// committed (then it is not stored).
package unnamed;

import java.util.concurrent.Future;

public final class HedgeTimer {
    public final Object lock;
    public Future future;
    public boolean committed;

    public HedgeTimer(Object lock) {
        this.lock = lock;
    }

    public void setFuture(Future future) {
        synchronized (lock) {
            if (!committed) {
                this.future = future;
            }
        }
    }
}
