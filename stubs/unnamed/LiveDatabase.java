// Stand-in for the Firebase realtime database (FirebaseDatabase, renamed in this app), which needs
// Google Play services and a Firebase project. Values are kept in this process's memory by path.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class LiveDatabase {
    private static final Map<AppInstance, LiveDatabase> instances = new HashMap<>();
    public final AppInstance app;
    /** Stored values by path; a path set to null is removed. */
    public final Map<String, Object> values = new HashMap<>();

    private LiveDatabase(AppInstance app) {
        this.app = app;
    }

    public static synchronized LiveDatabase getInstance(AppInstance app) {
        LiveDatabase db = instances.get(app);
        if (db == null) {
            db = new LiveDatabase(app);
            instances.put(app, db);
        }
        return db;
    }

    public DatabaseRef getReference(String path) {
        return new DatabaseRef(this, new DataPath(path));
    }
}
