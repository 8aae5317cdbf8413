package unnamed;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.subtle.AesEaxJce;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of primitive-building functions; kind 29 builds the AES-EAX
 * AEAD of an AesEaxKey with Tink's AesEaxJce.
 */
public final class AesEaxFunction implements PrimitiveConstructionFunction {
    public AesEaxFunction(int kind) {
    }

    @Override
    public Object buildPrimitive(Object key) throws GeneralSecurityException {
        Aead aead = AesEaxJce.create((AesEaxKey) key);
        return new AeadPrimitive() {
            @Override
            public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
                return aead.encrypt(plaintext, associatedData);
            }

            @Override
            public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
                return aead.decrypt(ciphertext, associatedData);
            }
        };
    }
}
