// Stand-in for AndroidX sqlite's SupportSQLiteStatement as this app's copy has it: the shrinker kept
// only running an insert and an update or delete.
package unnamed;

public interface SqlStatement {
    long executeInsert();

    int executeUpdateDelete();
}
