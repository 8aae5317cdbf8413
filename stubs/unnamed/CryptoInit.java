package unnamed;

/**
 * Stands in for what the shrinker left where Tink's AES-EAX legacy key manager took the AES-EAX
 * key proto's parser (the argument was dropped as unused): the load of that proto class.
 */
public final class CryptoInit {
    private CryptoInit() {
    }

    public static void ensureReady() {
        com.google.crypto.tink.proto.AesEaxKey.parser();
    }
}
