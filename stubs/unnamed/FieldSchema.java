package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;

/**
 * Stands in for Tink's AesCtrHmacAeadParameters as the shrunk code names it; Tink's object is
 * inside.
 */
public final class FieldSchema {
    public final AesCtrHmacAeadParameters parameters;

    public FieldSchema(AesCtrHmacAeadParameters parameters) {
        this.parameters = parameters;
    }

    public static FieldSchemaBuilder builder() {
        return new FieldSchemaBuilder();
    }
}
