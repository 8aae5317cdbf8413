// Stand-in for Cloud Firestore's AsyncQueue (renamed in this app): its executor runs work in order.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkQueue {
    public final Executor executor = Executors.newSingleThreadExecutor();
}
