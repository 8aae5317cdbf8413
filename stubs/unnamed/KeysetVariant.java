package unnamed;

import com.google.crypto.tink.aead.AesEaxParameters;

/** Stands in for Tink's AesEaxParameters.Variant; DEFAULT is TINK. */
public final class KeysetVariant {
    public static final KeysetVariant DEFAULT = new KeysetVariant(AesEaxParameters.Variant.TINK);

    public final AesEaxParameters.Variant value;

    private KeysetVariant(AesEaxParameters.Variant value) {
        this.value = value;
    }
}
