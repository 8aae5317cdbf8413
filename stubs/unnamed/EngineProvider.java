package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

/** Stand-in for Tink's EngineWrapper: gets a JCE engine by algorithm and optional provider. */
public interface EngineProvider {
    Object createKeyFactory(String algorithm, Provider provider) throws GeneralSecurityException;
}
