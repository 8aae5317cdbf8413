// Stand-in for gRPC's DelayedClientCall.DelayedListener queue: the calls waiting until the real call
// exists; drained once, after which nothing waits.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PendingQueue {
    public List pending = new ArrayList();
    public boolean drained;
}
