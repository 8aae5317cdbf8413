/*
 * Hybrid encryption using HPKE with the X-Wing KEM through the platform's HPKE API. create checks
 * availability and the key's KEM, KDF and AEAD. It then turns the raw public key bytes into a
 * Conscrypt X-Wing PublicKey and records the suite name, the expected encapsulated-key length and
 * the output prefix. encrypt seals with those values and returns the prefix, the encapsulated key
 * and the ciphertext concatenated.
 */
package unnamed;

import android.crypto.hpke.Hpke;
import android.crypto.hpke.Message;

import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.ConscryptUtil;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;

/** Hybrid encryption with X-Wing HPKE through the Conscrypt provider. */
public final class XWingHybridEncrypt implements HybridEncrypt {

    /**
     * Passed as the associated data of every seal.
     */
    public static final byte[] EMPTY = new byte[0];

    public final PublicKey publicKey;
    public final String suite;
    public final int encapsulatedLength;
    /**
     * Holds the key's output prefix bytes, which start every ciphertext.
     */
    public final byte[] info;

    public XWingHybridEncrypt(PublicKey publicKey, String suite, int encapsulatedLength, byte[] info) {
        this.publicKey = publicKey;
        this.suite = suite;
        this.encapsulatedLength = encapsulatedLength;
        this.info = info;
    }

    /**
     * Creates a new instance for the given key.
     *
     * <p>Throws a {@link GeneralSecurityException} if the KEM, KDF or AEAD of the key is not
     * supported.
     */
    public static XWingHybridEncrypt create(HpkePublicKey key) throws GeneralSecurityException {
        // The availability check runs first, so unsupported platforms fail with one explanatory
        // message before any key parsing.
        if (!isAvailable()) {
            SecurityErrors.fail(
                    "Can't use X-Wing, as we might be in FIPS mode, Conscrypt is not available, or platform"
                            + " does not support X-Wing.");
            return null;
        }

        // Conscrypt is looked up again because the provider object is needed to build the key.
        Provider provider = ConscryptUtil.providerOrNull();
        if (provider == null) {
            SecurityErrors.fail("Can't use X-Wing as Conscrypt is not available");
            return null;
        }
        HpkeKemId kemId = key.parameters.kemId;
        HpkeAeadId aeadId = key.parameters.aeadId;
        HpkeKdfId kdfId = key.parameters.kdfId;
        // Only X-Wing with HKDF-SHA256 is accepted; the AEAD then picks one of three suite names.
        if (kemId != HpkeKemId.XWING_KEM) {
            throw new GeneralSecurityException("Currently unsupported KEM: " + kemId);
        }
        if (kdfId != HpkeKdfId.HKDF_SHA256) {
            throw new GeneralSecurityException("Currently unsupported KDF: " + kdfId);
        }
        String hpkeSuite;
        if (aeadId == HpkeAeadId.AES_128_GCM) {
            hpkeSuite = "XWING/HKDF_SHA256/AES_128_GCM";
        } else if (aeadId == HpkeAeadId.AES_256_GCM) {
            hpkeSuite = "XWING/HKDF_SHA256/AES_256_GCM";
        } else if (aeadId == HpkeAeadId.CHACHA20_POLY1305) {
            hpkeSuite = "XWING/HKDF_SHA256/CHACHA20POLY1305";
        } else {
            throw new GeneralSecurityException("Unknown AEAD ID: " + aeadId);
        }

        // The raw public key bytes become a PublicKey through Conscrypt's XWING key factory.
        PublicKey hpkePub =
                KeyFactory.getInstance("XWING", provider)
                        .generatePublic(new RawKeySpec(1, key.publicKeyBytes.toByteArray()));

        // The expected encapsulated length comes from the KEM and is checked on every encrypt.
        return new XWingHybridEncrypt(
                hpkePub, hpkeSuite, HpkeUtil.encapsulatedKeyLength(kemId), key.outputPrefix.toByteArray());
    }

    /**
     * Returns true if the FIPS check allows it, the API level is at least 37 and Conscrypt
     * supports X-Wing.
     */
    public static boolean isAvailable() {
        // Each failed check returns false rather than throwing, and the last step probes for an
        // XWING key factory, treating a GeneralSecurityException as unsupported.
        if (!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            return false;
        }
        // A null API level counts as unavailable.
        if (Util.getAndroidApiLevel() == null || Util.getAndroidApiLevel() < 37) {
            return false;
        }
        Provider conscrypt = ConscryptUtil.providerOrNull();
        if (conscrypt == null) {
            return false;
        }
        try {
            KeyFactory.getInstance("XWING", conscrypt);
            return true;
        } catch (GeneralSecurityException ex) {
            return false;
        }
    }

    public byte[] encrypt(byte[] plaintext, byte[] contextInfo)
            throws GeneralSecurityException {
        // A new Hpke instance is made on each call, for the suite picked in create.
        Hpke hpke = Hpke.getInstance(suite);
        Message hpkeMessage = hpke.seal(publicKey, contextInfo, plaintext, EMPTY);
        byte[] encapsulated = hpkeMessage.getEncapsulated();
        // Output is produced only when the encapsulated key has the length recorded in create.
        if (encapsulated.length != encapsulatedLength) {
            Errors.illegalState("Encapsulated key has wrong length");
            return null;
        }
        // Layout is prefix, then encapsulated key, then sealed data; for example, a 5-byte prefix,
        // a 10-byte encapsulated key and 40 sealed bytes give 55 bytes.
        return Bytes.concat(new byte[][] {info, encapsulated, hpkeMessage.getCiphertext()});
    }
}
