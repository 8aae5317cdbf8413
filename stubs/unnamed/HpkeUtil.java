package unnamed;

import java.security.GeneralSecurityException;

/** Stands in for Tink's HpkeUtil.getEncodedPublicKeyLength: the encapsulated key size of a KEM. */
public final class HpkeUtil {
    private HpkeUtil() {
    }

    public static int encapsulatedKeyLength(HpkeKemId kemId) throws GeneralSecurityException {
        if (kemId == HpkeKemId.X25519_KEM) {
            return 32;
        } else if (kemId == HpkeKemId.P256_KEM) {
            return 65;
        } else if (kemId == HpkeKemId.P384_KEM) {
            return 97;
        } else if (kemId == HpkeKemId.P521_KEM) {
            return 133;
        } else if (kemId == HpkeKemId.XWING_KEM) {
            return 1120;
        }
        throw new GeneralSecurityException("Unrecognized HPKE KEM identifier: " + kemId);
    }
}
