package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

/**
 * Stands in for Tink's EngineFactory Android policy: the Conscrypt providers (GmsCore_OpenSSL,
 * AndroidOpenSSL) first, then the default provider lookup.
 */
public final class AndroidStrategy implements EngineSource {
    public final EngineProvider target;

    public AndroidStrategy(EngineProvider target, int kind) {
        this.target = target;
    }

    @Override
    public Object createKeyFactory(String algorithm) throws GeneralSecurityException {
        for (String name : new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL"}) {
            Provider provider = Security.getProvider(name);
            if (provider == null) {
                continue;
            }
            try {
                return target.createKeyFactory(algorithm, provider);
            } catch (Exception e) {
                // The next provider, and at last the default lookup, get their turn.
            }
        }
        return target.createKeyFactory(algorithm, null);
    }
}
