package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.MutableKeyDerivationRegistry;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;

import java.io.InputStream;
import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of Tink key derivers; kind 14 reads an HMAC key of the
 * parameters' size from the given randomness.
 */
public final class HmacKeyDeriver implements MutableKeyDerivationRegistry.InsecureKeyCreator<HmacParameters> {
    public HmacKeyDeriver(int kind) {
    }

    @Override
    public Key createKeyFromRandomness(HmacParameters parameters, InputStream stream, Integer idRequirement,
            SecretKeyAccess access) throws GeneralSecurityException {
        return HmacKey.builder()
                .setParameters(parameters)
                .setKeyBytes(Util.readIntoSecretBytes(stream, parameters.getKeySizeBytes(), access))
                .setIdRequirement(idRequirement)
                .build();
    }
}
