package unnamed;

import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmParameters;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's merge of Tink's AesGcmParameters.Builder and
 * AesEaxParameters.Builder: the sizes and variant are kept here and Tink's builders check and build
 * them. variant holds a SchemaVariant for AES-GCM and a KeysetVariant for AES-EAX.
 */
public final class ParamsBuilder {
    public Integer keySize;
    public Integer ivSize;
    public Integer tagSize;
    public Object variant;

    /** The AES-GCM nonce: 12 bytes. */
    public void applyDefaults() {
        ivSize = 12;
    }

    /** The full 16-byte tag. */
    public void applyTagDefaults() {
        tagSize = 16;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public void setIvSize(int ivSize) {
        this.ivSize = ivSize;
    }

    public RecordSchema buildSchema() throws GeneralSecurityException {
        AesGcmParameters.Builder builder = AesGcmParameters.builder();
        if (keySize != null) {
            builder.setKeySizeBytes(keySize);
        }
        if (ivSize != null) {
            builder.setIvSizeBytes(ivSize);
        }
        if (tagSize != null) {
            builder.setTagSizeBytes(tagSize);
        }
        if (variant != null) {
            builder.setVariant(((SchemaVariant) variant).value);
        }
        return new RecordSchema(builder.build());
    }

    public RecordKeyset buildKeyset() throws GeneralSecurityException {
        AesEaxParameters.Builder builder = AesEaxParameters.builder();
        if (keySize != null) {
            builder.setKeySizeBytes(keySize);
        }
        if (ivSize != null) {
            builder.setIvSizeBytes(ivSize);
        }
        if (tagSize != null) {
            builder.setTagSizeBytes(tagSize);
        }
        if (variant != null) {
            builder.setVariant(((KeysetVariant) variant).value);
        }
        return new RecordKeyset(builder.build());
    }
}
