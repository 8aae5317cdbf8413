package unnamed;

import java.security.GeneralSecurityException;

/** Stand-in for Tink's error helper: throws a GeneralSecurityException with the message. */
public final class SecurityErrors {
    private SecurityErrors() {
    }

    public static void fail(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }
}
