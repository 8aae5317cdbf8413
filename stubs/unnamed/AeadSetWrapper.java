package unnamed;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's AeadWrapper: turns a keyset into one AEAD. The keyset stand-in carries its
 * AEAD itself; a keyset without one is refused, as Tink refuses a keyset with no valid primary.
 */
public final class AeadSetWrapper {
    public AeadPrimitive wrap(Object keyset) throws GeneralSecurityException {
        if (keyset instanceof AeadPrimitive) {
            return (AeadPrimitive) keyset;
        }
        throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
    }
}
