/*
 * Adapts an Android SQLiteStatement to SqlStatement. Binding comes from FrameworkSQLiteProgram,
 * built over the same statement, and the two execute methods call straight through, returning the
 * inserted row ID or the count of affected rows.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

/**
 * Wraps a {@link SQLiteStatement} and exposes its insert and update/delete execution.
 */
public final class SqliteStatementWrapper extends FrameworkSQLiteProgram implements SqlStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement sqLiteStatement) {
        super(sqLiteStatement);
        this.statement = sqLiteStatement;
    }

    @Override
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
