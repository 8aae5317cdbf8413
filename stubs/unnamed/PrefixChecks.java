// Stand-in for Tink's keyset failures (shortened to PrefixChecks in this app).
package unnamed;

public final class PrefixChecks {
    private PrefixChecks() {
    }

    public static void fail(String message) throws java.security.GeneralSecurityException {
        throw new java.security.GeneralSecurityException(message);
    }
}
