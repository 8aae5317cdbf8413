package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.KeyCreator;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

/** Stands in for Tink's HMAC key creator: a fresh HMAC key of the parameters' size. */
public final class HmacKeyCreator implements KeyCreator<HmacParameters> {
    @Override
    public Key createKey(HmacParameters parameters, Integer idRequirement) throws GeneralSecurityException {
        return HmacKey.builder()
                .setParameters(parameters)
                .setKeyBytes(SecretBytes.randomBytes(parameters.getKeySizeBytes()))
                .setIdRequirement(idRequirement)
                .build();
    }
}
