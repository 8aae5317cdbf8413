// Stand-in for WorkManager's WorkerWrapper: the work spec it runs.
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class AuthEntry {
    public final WorkSpec session;

    public AuthEntry(WorkSpec session) {
        this.session = session;
    }
}
