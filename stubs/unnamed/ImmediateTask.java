package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Stands in for the shrinker's class holding Tink's Mac engine wrapper (kind 26): the engine
 * for the algorithm from the given provider or, for a null provider, from the default lookup.
 */
public final class ImmediateTask implements EngineProvider {
    public ImmediateTask(int kind) {
    }

    @Override
    public Object createKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return javax.crypto.Mac.getInstance(algorithm);
        }
        return javax.crypto.Mac.getInstance(algorithm, provider);
    }
}
