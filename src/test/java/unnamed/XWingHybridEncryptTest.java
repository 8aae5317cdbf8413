package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.util.Bytes;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;

import org.junit.Test;

public class XWingHybridEncryptTest {
    /** An HPKE engine for the test's suite: a 2-byte encapsulated key, the plaintext as ciphertext. */
    public static final class FakeHpkeSpi {
        public void engineInitSender(PublicKey key, byte[] info, PrivateKey sender, byte[] psk, byte[] pskId) {
        }

        public byte[] getEncapsulated() {
            return new byte[] {9, 9};
        }

        public byte[] engineSeal(byte[] plaintext, byte[] aad) {
            return plaintext;
        }
    }

    @Test
    public void outputIsPrefixThenEncapsulatedKeyThenCiphertextAndOffPlatformCreateFails() throws Exception {
        Provider provider = new Provider("FakeHpke", "1", "test") {
        };
        provider.put("ConscryptHpke.TEST/SUITE", FakeHpkeSpi.class.getName());
        Security.addProvider(provider);
        try {
            byte[] prefix = {1, 2, 3, 4, 5};
            XWingHybridEncrypt encrypt = new XWingHybridEncrypt(null, "TEST/SUITE", 2, prefix);
            assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 9, 9, 7, 8}, encrypt.encrypt(new byte[] {7, 8}, new byte[0]));
            XWingHybridEncrypt wrongLength = new XWingHybridEncrypt(null, "TEST/SUITE", 1120, prefix);
            assertThrows(IllegalStateException.class, () -> wrongLength.encrypt(new byte[] {7}, new byte[0]));
        } finally {
            Security.removeProvider("FakeHpke");
        }
        // No Android 37+ with X-Wing in Conscrypt here: create refuses every key.
        HpkePublicKey key = new HpkePublicKey(new HpkeParameters(HpkeKemId.XWING_KEM, HpkeKdfId.HKDF_SHA256,
                HpkeAeadId.AES_128_GCM), Bytes.copyFrom(new byte[1216]), Bytes.copyFrom(new byte[0]));
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> XWingHybridEncrypt.create(key));
        assertTrue(e.getMessage().startsWith("Can't use X-Wing"));
    }
}
