/*
 * Process-wide map from parameters class to key creator, where the first registration for a class
 * wins.
 */
package unnamed;

import com.google.crypto.tink.internal.KeyCreator;

import java.security.GeneralSecurityException;
import java.util.concurrent.ConcurrentHashMap;

public final class KeyCreatorRegistry {
    public static final KeyCreatorRegistry INSTANCE = new KeyCreatorRegistry();
    public final ConcurrentHashMap<Class, KeyCreator> creators = new ConcurrentHashMap<>();

    public final void register(KeyCreator creator, Class parametersClass) throws GeneralSecurityException {
        KeyCreator existing = creators.putIfAbsent(parametersClass, creator);
        // Registering an equal creator again is accepted; a different one fails, and the stored
        // creator stays in place.
        if (existing != null && !existing.equals(creator)) {
            SecurityErrors.fail("Different key creator for parameters class already inserted");
        }
    }
}
