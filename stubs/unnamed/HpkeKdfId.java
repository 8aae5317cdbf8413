package unnamed;

/** Stands in for Tink's HpkeParameters.KdfId: the HPKE KDF ids (RFC 9180, 7.2). */
public final class HpkeKdfId extends NamedIntId {
    /**
     * Only HKDF_SHA256 is defined in this stub; Tink's KdfId also has HKDF_SHA384 and HKDF_SHA512.
     */
    public static final HpkeKdfId HKDF_SHA256 = new HpkeKdfId("HKDF_SHA256", 1);

    public HpkeKdfId(String name, int value) {
        super(name, value);
    }
}
