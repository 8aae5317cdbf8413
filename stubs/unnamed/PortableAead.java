package unnamed;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's portable two-key AEAD, used where the platform JCE lacks the cipher: AES-CTR
 * with HMAC-SHA256 through the served Tink.
 */
public final class PortableAead implements AeadPrimitive {
    public final Aead aead;
    public final int kind;

    public PortableAead(byte[] cipherKey, byte[] macKey, int kind) throws GeneralSecurityException {
        this.aead = EncryptThenAuthenticate.newAesCtrHmac(cipherKey, 16, "HMACSHA256", macKey, 16);
        this.kind = kind;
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
