/*
 * Checks that a key-creator registry keeps the first creator registered for a parameters class and
 * refuses a different one for that class.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.internal.KeyCreator;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class KeyCreatorRegistryTest {
    @Test
    public void theFirstCreatorForAParametersClassStaysAndADifferentOneFails() throws Exception {
        KeyCreatorRegistry registry = new KeyCreatorRegistry();
        KeyCreator first = (parameters, id) -> null;
        registry.register(first, String.class);
        // Registering the same instance again is accepted as a no-op.
        registry.register(first, String.class);
        // A different creator for a class already taken throws.
        assertThrows(GeneralSecurityException.class, () -> registry.register((parameters, id) -> null, String.class));
        // The first creator is still stored after the failed attempt.
        assertSame(first, registry.creators.get(String.class));
    }
}
