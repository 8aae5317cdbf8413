// Stand-in for AndroidX sqlite-framework's FrameworkSQLiteDatabase as the corruption handler reaches
// it (its delegate is private in the served 2.3): the platform database it wraps.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.IOException;

/**
 * Implements only Closeable, where FrameworkSQLiteDatabase implements SupportSQLiteDatabase; close
 * still closes the wrapped platform database.
 */
public final class WrappedDatabase implements Closeable {
    public final SQLiteDatabase delegate;

    public WrappedDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
