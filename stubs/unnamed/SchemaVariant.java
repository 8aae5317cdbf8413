package unnamed;

import com.google.crypto.tink.aead.AesGcmParameters;

/** Stands in for Tink's AesGcmParameters.Variant; DEFAULT is TINK. */
public final class SchemaVariant {
    public static final SchemaVariant DEFAULT = new SchemaVariant(AesGcmParameters.Variant.TINK);

    public final AesGcmParameters.Variant value;

    private SchemaVariant(AesGcmParameters.Variant value) {
        this.value = value;
    }
}
