package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

/**
 * Stands in for Tink's EngineFactory FIPS policy: only the Conscrypt providers
 * (GmsCore_OpenSSL, AndroidOpenSSL, Conscrypt), in that order; no other provider is tried.
 */
public final class RestrictedStrategy implements EngineSource {
    public final EngineProvider target;
    public final int kind;

    public RestrictedStrategy(EngineProvider target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object createKeyFactory(String algorithm) throws GeneralSecurityException {
        Exception cause = null;
        for (String name : new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"}) {
            Provider provider = Security.getProvider(name);
            if (provider == null) {
                continue;
            }
            try {
                return target.createKeyFactory(algorithm, provider);
            } catch (Exception e) {
                if (cause == null) {
                    cause = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", cause);
    }
}
