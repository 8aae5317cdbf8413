package android.crypto.hpke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;

/**
 * Stand-in for Android 16's android.crypto.hpke.Hpke (absent from SDK 35). As on the device, a
 * suite is served by the first installed provider with a "ConscryptHpke" service of that name,
 * whose HPKE SPI does the work; with no such provider, getInstance throws
 * NoSuchAlgorithmException.
 */
public final class Hpke {
    private static final byte[] EMPTY = new byte[0];

    private final String suite;
    private final Provider provider;

    private Hpke(String suite, Provider provider) {
        this.suite = suite;
        this.provider = provider;
    }

    public static Hpke getInstance(String suite) throws NoSuchAlgorithmException {
        for (Provider provider : Security.getProviders()) {
            if (provider.getService("ConscryptHpke", suite) != null) {
                return new Hpke(suite, provider);
            }
        }
        throw new NoSuchAlgorithmException("No HPKE provider for " + suite);
    }

    /** One-shot base-mode seal to recipientKey. */
    public Message seal(PublicKey recipientKey, byte[] info, byte[] plaintext, byte[] aad)
            throws InvalidKeyException {
        try {
            Object spi = provider.getService("ConscryptHpke", suite).newInstance(null);
            Class<?> type = spi.getClass();
            Method init = type.getMethod("engineInitSender",
                    PublicKey.class, byte[].class, PrivateKey.class, byte[].class, byte[].class);
            init.invoke(spi, recipientKey, info, null, EMPTY, EMPTY);
            byte[] encapsulated = (byte[]) type.getMethod("getEncapsulated").invoke(spi);
            byte[] ciphertext = (byte[]) type.getMethod("engineSeal", byte[].class, byte[].class)
                    .invoke(spi, plaintext, aad);
            return new Message(encapsulated, ciphertext);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof InvalidKeyException) {
                throw (InvalidKeyException) e.getCause();
            }
            throw new IllegalStateException("HPKE seal failed for " + suite, e.getCause());
        } catch (ReflectiveOperationException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("HPKE provider " + provider.getName() + " cannot seal " + suite, e);
        }
    }
}
