/*
 * Static wiring for Tink HMAC. It holds entries that map HmacKey to the Mac and ChunkedMac
 * primitives, a legacy key manager for the HmacKey type URL, and a key creator and deriver.
 */
package unnamed;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.HmacKey;

public abstract class TinkKeyConfig {
    public static final KeyManagerEntry chunkedHmacConstructor = new KeyManagerEntry(HmacKey.class, ChunkedMac.class, new ChunkedHmacFunction(13));
    public static final int formatVersion = 2;
    public static final KeyManagerEntry hmacConstructor = new KeyManagerEntry(HmacKey.class, Mac.class, new HmacFunction(13));

    static {
        // Static initializers run in source order. This means register() runs after the two
        // KeyManagerEntry fields and formatVersion are set, but before hmacKeyTypeInfo,
        // hmacKeyCreator and hmacKeyDeriver exist.
        RegistrationHelper.register();
    }

    public static final LegacyKeyManager hmacKeyTypeInfo = new LegacyKeyManager(2, Mac.class, "type.googleapis.com/google.crypto.tink.HmacKey");
    public static final HmacKeyCreator hmacKeyCreator = new HmacKeyCreator();
    public static final HmacKeyDeriver hmacKeyDeriver = new HmacKeyDeriver(14);
}
