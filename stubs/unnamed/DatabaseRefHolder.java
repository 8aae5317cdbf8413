// Stand-in for AndroidX sqlite-framework's FrameworkSQLiteOpenHelper.DBRefHolder (package-private
// in the served 2.3): the wrapper last made for the helper's database.
package unnamed;

public final class DatabaseRefHolder {
    public WrappedDatabase current;

    public DatabaseRefHolder(WrappedDatabase current) {
        this.current = current;
    }
}
