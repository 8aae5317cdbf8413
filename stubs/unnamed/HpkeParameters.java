package unnamed;

/** Stands in for Tink's HpkeParameters: the KEM, KDF and AEAD of an HPKE key. */
public final class HpkeParameters {
    public final HpkeKemId kemId;
    public final HpkeKdfId kdfId;
    public final HpkeAeadId aeadId;

    public HpkeParameters(HpkeKemId kemId, HpkeKdfId kdfId, HpkeAeadId aeadId) {
        this.kemId = kemId;
        this.kdfId = kdfId;
        this.aeadId = aeadId;
    }
}
