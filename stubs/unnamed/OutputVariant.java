/*
 * Offers only TINK; Tink also has CRUNCHY and NO_PREFIX.
 */
package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;

/** Stands in for Tink's AesCtrHmacAeadParameters.Variant; DEFAULT is TINK. */
public final class OutputVariant {
    public static final OutputVariant DEFAULT = new OutputVariant(AesCtrHmacAeadParameters.Variant.TINK);

    public final AesCtrHmacAeadParameters.Variant value;

    private OutputVariant(AesCtrHmacAeadParameters.Variant value) {
        this.value = value;
    }
}
