package unnamed;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

/**
 * Stand-in for Tink's JCE-backed two-key AEAD: AES-CTR with HMAC-SHA256, handed on to the served
 * Tink's EncryptThenAuthenticate.
 */
public final class JceAead implements AeadPrimitive {
    public final Aead aead;
    public final Provider provider;

    public JceAead(byte[] cipherKey, byte[] macKey, Provider provider) throws GeneralSecurityException {
        this.aead = EncryptThenAuthenticate.newAesCtrHmac(cipherKey, 16, "HMACSHA256", macKey, 16);
        this.provider = provider;
    }

    /** True when the platform's JCE has AES in counter mode. */
    public static boolean isSupported() {
        try {
            newCipher();
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public static Cipher newCipher() throws GeneralSecurityException {
        return Cipher.getInstance("AES/CTR/NoPadding");
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return aead.encrypt(plaintext, associatedData);
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        return aead.decrypt(ciphertext, associatedData);
    }
}
