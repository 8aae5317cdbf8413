package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Stands in for the shrinker's class holding Tink's MessageDigest engine wrapper (kind 26): the engine
 * for the algorithm from the given provider or, for a null provider, from the default lookup.
 */
public final class IdleTask implements EngineProvider {
    public IdleTask(int kind) {
    }

    @Override
    public Object createKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return java.security.MessageDigest.getInstance(algorithm);
        }
        return java.security.MessageDigest.getInstance(algorithm, provider);
    }
}
