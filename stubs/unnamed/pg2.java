// Stand-in for a datatransport critical section (library fragment pg2): kind 1 cleans up the event
// store (here with nothing to clean up).
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.concurrent.Callable;

public class pg2 implements Callable {
    public final SQLiteEventStore store;
    public final int kind;

    public pg2(SQLiteEventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Returns null without touching store, whatever kind holds, where the event store's real
        // cleanup deletes old events.
        return null;
    }
}
