// Stand-in for an entry of EntryStore (its library cannot be told from the code).
package unnamed;

public interface StoreEntry {
}
