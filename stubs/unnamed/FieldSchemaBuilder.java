/*
 * Sizes and choices are stored unchecked and passed to Tink's builder only in build, so an invalid
 * size fails there and not at its setter, as it would in Tink.
 */
package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;

import java.security.GeneralSecurityException;

/**
 * Stands in for Tink's AesCtrHmacAeadParameters.Builder: primary is the AES key size, secondary the
 * HMAC key size. The values are kept here and Tink's builder checks and builds them.
 */
public final class FieldSchemaBuilder {
    public Integer primarySize;
    public Integer secondarySize;
    public Integer tagSize;
    public Integer ivSize;
    public HashChoice hashChoice;
    public OutputVariant variant;

    public void setPrimarySize(int size) {
        primarySize = size;
    }

    public void setSecondarySize(int size) {
        secondarySize = size;
    }

    public void setTagSize(int size) {
        tagSize = size;
    }

    public void setIvSize(int size) {
        ivSize = size;
    }

    public FieldSchema build() throws GeneralSecurityException {
        AesCtrHmacAeadParameters.Builder builder = AesCtrHmacAeadParameters.builder();
        if (primarySize != null) {
            builder.setAesKeySizeBytes(primarySize);
        }
        if (secondarySize != null) {
            builder.setHmacKeySizeBytes(secondarySize);
        }
        if (tagSize != null) {
            builder.setTagSizeBytes(tagSize);
        }
        if (ivSize != null) {
            builder.setIvSizeBytes(ivSize);
        }
        if (hashChoice != null) {
            builder.setHashType((AesCtrHmacAeadParameters.HashType) hashChoice.value);
        }
        if (variant != null) {
            builder.setVariant(variant.value);
        }
        return new FieldSchema(builder.build());
    }
}
