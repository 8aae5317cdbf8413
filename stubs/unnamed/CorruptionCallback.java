// Stand-in for AndroidX sqlite's SupportSQLiteOpenHelper.Callback as the corruption handler reaches
// it: deleting a database file (private in the served sqlite 2.3). An in-memory or unnamed database
// has no file to delete.
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public abstract class CorruptionCallback {
    public static void deleteDatabaseFile(String path) {
        if (path.equalsIgnoreCase(":memory:") || path.trim().isEmpty()) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + path);
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }
}
