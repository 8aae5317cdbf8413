// Stand-in for the realtime database's DatabaseReference (renamed in this app): writes one value at
// its path in the LiveDatabase stand-in. A null value deletes what is stored there, along with
// everything below it.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;

public final class DatabaseRef {
    public final LiveDatabase database;
    public final DataPath path;

    public DatabaseRef(LiveDatabase database, DataPath path) {
        this.database = database;
        this.path = path;
    }

    /** priority is the realtime database's priority node; a plain write has none. */
    public Task<Void> setValue(Object value, Object priority) {
        // Priority is ignored here, unlike the realtime database, which stores it; the task
        // completes at once, not on server acknowledgement.
        synchronized (database) {
            String key = path.path;
            if (value == null) {
                Iterator<String> it = database.values.keySet().iterator();
                while (it.hasNext()) {
                    String stored = it.next();
                    if (stored.equals(key) || stored.startsWith(key + "/")) {
                        it.remove();
                    }
                }
            } else {
                database.values.put(key, value);
            }
        }
        return Tasks.forResult(null);
    }
}
