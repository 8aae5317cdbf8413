package unnamed;

/** Stand-in for a Tink two-part AEAD key (cipher key and MAC key). */
public final class AeadKey {
    public final Box primaryKey;
    public final SecretBytes secondaryKey;

    public AeadKey(Box primaryKey, SecretBytes secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }
}
