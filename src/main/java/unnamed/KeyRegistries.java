/*
 * Holds three AES-EAX registry objects, built once when the class loads: an entry tying AesEaxKey
 * to AeadPrimitive, a legacy key manager for the AesEaxKey type URL, and a key creator.
 */
package unnamed;

import com.google.crypto.tink.aead.AesEaxKey;

public abstract class KeyRegistries {
    public final static KeyManagerEntry aesEaxConstructor;
    public final static LegacyKeyManager aesEaxKeyType;
    public final static AesEaxKeyCreator aesEaxKeyCreator;

    static {
        aesEaxConstructor = new KeyManagerEntry(AesEaxKey.class, AeadPrimitive.class, new AesEaxFunction(29));
        CryptoInit.ensureReady();
        aesEaxKeyType = new LegacyKeyManager(2, AeadPrimitive.class, "type.googleapis.com/google.crypto.tink.AesEaxKey");
        aesEaxKeyCreator = new AesEaxKeyCreator(1);
    }
}
