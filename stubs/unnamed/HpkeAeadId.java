package unnamed;

/** Stands in for Tink's HpkeParameters.AeadId: the HPKE AEAD ids (RFC 9180, 7.3). */
public final class HpkeAeadId extends NamedIntId {
    public static final HpkeAeadId AES_128_GCM = new HpkeAeadId("AES_128_GCM", 1);
    public static final HpkeAeadId AES_256_GCM = new HpkeAeadId("AES_256_GCM", 2);
    public static final HpkeAeadId CHACHA20_POLY1305 = new HpkeAeadId("CHACHA20_POLY1305", 3);

    public HpkeAeadId(String name, int value) {
        super(name, value);
    }
}
