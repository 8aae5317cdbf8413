package unnamed;

import com.google.crypto.tink.aead.AesEaxKey;

public abstract class KeyRegistries {
    public final static KeyManagerEntry aeadRegistry;
    public final static LegacyKeyManager aesEaxKeyType;
    public final static KeyCreator keyFactory;

    static {
        aeadRegistry = new KeyManagerEntry(AesEaxKey.class, AeadPrimitive.class, new KeyFunction(29));
        CryptoInit.ensureReady();
        aesEaxKeyType = new LegacyKeyManager(2, AeadPrimitive.class, "type.googleapis.com/google.crypto.tink.AesEaxKey");
        keyFactory = new KeyCreator(1);
    }
}
