// Stand-in for WorkManager's Processor as this app's renamed copy has it: the lock and the outer
// execution listeners (the served androidx.work.impl.ExecutionListener) told when a work finished.
package unnamed;

import java.util.ArrayList;

public final class TaskProcessor {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
}
