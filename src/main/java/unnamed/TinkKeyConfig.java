package unnamed;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.HmacKey;

public abstract class TinkKeyConfig {
    public static final KeyManagerEntry aesGcmEntry = new KeyManagerEntry(HmacKey.class, ChunkedMac.class, new AesGcmFactory(13));
    public static final int formatVersion = 2;
    public static final KeyManagerEntry aesSivEntry = new KeyManagerEntry(HmacKey.class, Mac.class, new AesSivFactory(13));

    static {
        RegistrationHelper.register();
    }

    public static final LegacyKeyManager hmacKeyTypeInfo = new LegacyKeyManager(2, Mac.class, "type.googleapis.com/google.crypto.tink.HmacKey");
    public static final KeyFormat hmacKeyFormat = new KeyFormat();
    public static final KeyManagerRegistry keyManagerEntry = new KeyManagerRegistry(14);
}
