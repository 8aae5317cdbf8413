// Stand-in for Tink's per-key primitive and the wrapped primitive built from them (shortened to
// EntryHolder in this app).
package unnamed;

public class EntryHolder {
    public final KeyEntry entry;

    public EntryHolder() {
        this(null);
    }

    public EntryHolder(KeyEntry entry) {
        this.entry = entry;
    }
}
