// Stand-in for Tink's PrimitiveSet entry (shortened to PrefixListEntry in this app): a key's
// primitive and key id.
package unnamed;

public class PrefixListEntry {
    public final Object primitive;
    public final int keyId;

    public PrefixListEntry(int kind) {
        this(null, 0);
    }

    public PrefixListEntry(Object primitive, int keyId) {
        this.primitive = primitive;
        this.keyId = keyId;
    }
}
