package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Stands in for the shrinker's class holding Tink's KeyPairGenerator engine wrapper: the engine
 * for the algorithm from the given provider or, for a null provider, from the default lookup.
 */
public final class LazyTask implements EngineProvider {
    @Override
    public Object createKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return java.security.KeyPairGenerator.getInstance(algorithm);
        }
        return java.security.KeyPairGenerator.getInstance(algorithm, provider);
    }
}
