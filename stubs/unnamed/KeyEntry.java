// Stand-in for Tink's keyset entry (shortened to KeyEntry in this app): a key with its id and
// status.
package unnamed;

public class KeyEntry {
    public final KeyObject key;
    public final int id;
    public final KeyStatus status;

    public KeyEntry(KeyObject key, int id, KeyStatus status) {
        this.key = key;
        this.id = id;
        this.status = status;
    }

    public KeyObject key() {
        return key;
    }
}
