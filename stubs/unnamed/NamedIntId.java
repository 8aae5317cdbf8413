package unnamed;

/**
 * Stands in for the base of Tink's HpkeParameters ids (KemId, KdfId, AeadId): a name and the
 * id's number; compared by identity, shown by name.
 */
public class NamedIntId {
    public final String name;
    public final int value;

    public NamedIntId(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return String.format("%s(0x%04x)", name, value);
    }
}
