package unnamed;

/**
 * Stands in for what the shrinker left where Tink's HMAC legacy key manager took the HMAC key
 * proto's parser (the argument was dropped as unused): the load of that proto class.
 */
public final class RegistrationHelper {
    private RegistrationHelper() {
    }

    public static void register() {
        com.google.crypto.tink.proto.HmacKey.parser();
    }
}
