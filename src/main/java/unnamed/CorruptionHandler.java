/*
 * Deletes the files of an SQLite database reported as corrupt, sharing one WrappedDatabase per
 * underlying database through the DatabaseRefHolder.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final CorruptionCallback owner;
    public final DatabaseRefHolder reference;

    public CorruptionHandler(CorruptionCallback owner, DatabaseRefHolder reference) {
        this.owner = owner;
        this.reference = reference;
    }

    @Override // android.database.DatabaseErrorHandler
    public final void onCorruption(SQLiteDatabase database) {
        this.owner.getClass();
        int i = OpenHelperConfig.level;
        DatabaseRefHolder ref = this.reference;
        WrappedDatabase wrapped = (WrappedDatabase) ref.current;
        // The held wrapper is reused only when it wraps this same database; otherwise a new
        // wrapper replaces it in the holder.
        if (wrapped == null || !wrapped.delegate.equals(database)) {
            wrapped = new WrappedDatabase(database);
            ref.current = wrapped;
        }
        SQLiteDatabase delegate = wrapped.delegate;
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + wrapped + ".path");
        // A closed database cannot list its attachments, so only its main path is deleted. A null
        // path deletes nothing.
        if (!delegate.isOpen()) {
            String path = delegate.getPath();
            if (path != null) {
                CorruptionCallback.deleteDatabaseFile(path);
                return;
            }
            return;
        }
        List list = null;
        // Attachments are listed before closing, since closing ends access to them. Failures in
        // either step are ignored so that deletion still runs.
        try {
            try {
                list = delegate.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }
            try {
                wrapped.close();
            } catch (IOException ignored) {
            }
        } finally {
            // Each Pair's second element is a file path, and every listed file is deleted. The
            // main path is deleted on its own only when listing failed.
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object obj = ((Pair) it.next()).second;
                    CorruptionCallback.deleteDatabaseFile((String) obj);
                }
            } else {
                String path2 = delegate.getPath();
                if (path2 != null) {
                    CorruptionCallback.deleteDatabaseFile(path2);
                }
            }
        }
    }
}
