package unnamed;

import java.security.GeneralSecurityException;

/**
 * Stands in for Tink's EngineFactory.Policy: how an engine factory picks a provider for an
 * algorithm.
 */
public interface EngineSource {
    Object createKeyFactory(String algorithm) throws GeneralSecurityException;
}
