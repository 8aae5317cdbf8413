// Stand-in for Tink's per-key primitive (shortened to KeyEntryMeta in this app): the key entry it is for.
package unnamed;

public class KeyEntryMeta {
    public final KeyEntry entry;

    public KeyEntryMeta(KeyEntry entry) {
        this.entry = entry;
    }
}
