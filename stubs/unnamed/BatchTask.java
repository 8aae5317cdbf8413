package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Stands in for the shrinker's class holding Tink's KeyAgreement engine wrapper (kind 15): the engine
 * for the algorithm from the given provider or, for a null provider, from the default lookup.
 */
public final class BatchTask implements EngineProvider {
    public BatchTask(int kind) {
    }

    @Override
    public Object createKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return javax.crypto.KeyAgreement.getInstance(algorithm);
        }
        return javax.crypto.KeyAgreement.getInstance(algorithm, provider);
    }
}
