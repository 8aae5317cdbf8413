package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.XAesGcmParameters;

/**
 * Stands in for constants the shrinker merged from several Tink classes: PRIMARY and SECONDARY are
 * X-AES-GCM's NO_PREFIX and TINK variants, FIELD_DEFAULT is AES-CTR-HMAC's SHA256 hash.
 */
public final class HashChoice {
    public static final HashChoice PRIMARY = new HashChoice(XAesGcmParameters.Variant.NO_PREFIX);
    public static final HashChoice SECONDARY = new HashChoice(XAesGcmParameters.Variant.TINK);
    public static final HashChoice FIELD_DEFAULT = new HashChoice(AesCtrHmacAeadParameters.HashType.SHA256);

    public final Object value;

    private HashChoice(Object value) {
        this.value = value;
    }
}
