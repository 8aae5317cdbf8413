// Stand-in for Tink's per-key primitive (shortened to KeyEntryHolder in this app): the key entry it is for.
package unnamed;

public class KeyEntryHolder {
    public final KeyEntry entry;

    public KeyEntryHolder(KeyEntry entry) {
        this.entry = entry;
    }
}
