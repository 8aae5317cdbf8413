// Stand-in for a serial executor (library fragment dt): tasks in b run one at a time on a,
// c marks a drain in progress.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class dt {
    public final Executor a;
    public final ConcurrentLinkedQueue<Runnable> b = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean c = new AtomicBoolean(false);

    public dt(Executor executor) {
        this.a = executor;
    }
}
