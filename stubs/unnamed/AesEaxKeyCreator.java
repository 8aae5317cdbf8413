package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of Tink key creators; kind 1 makes a fresh AES-EAX key of
 * the parameters' size from random bytes.
 */
public final class AesEaxKeyCreator implements com.google.crypto.tink.internal.KeyCreator<Parameters> {
    public AesEaxKeyCreator(int kind) {
    }

    @Override
    public Key createKey(Parameters parameters, Integer idRequirement) throws GeneralSecurityException {
        AesEaxParameters aesEax = (AesEaxParameters) parameters;
        return AesEaxKey.builder()
                .setParameters(aesEax)
                .setKeyBytes(SecretBytes.randomBytes(aesEax.getKeySizeBytes()))
                .setIdRequirement(idRequirement)
                .build();
    }
}
