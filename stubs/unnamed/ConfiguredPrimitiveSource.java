package unnamed;

import java.security.GeneralSecurityException;

/** Stand-in for Tink's Configuration: creates a primitive of the asked type from a keyset. */
public interface ConfiguredPrimitiveSource {
    Object create(TaskSupplier keyset, Class type) throws GeneralSecurityException;
}
