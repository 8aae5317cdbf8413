package unnamed;

import com.google.crypto.tink.aead.AesGcmParameters;

/** Stands in for Tink's AesGcmParameters as the shrunk code names it; Tink's object is inside. */
public final class RecordSchema {
    public final AesGcmParameters parameters;

    public RecordSchema(AesGcmParameters parameters) {
        this.parameters = parameters;
    }

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }
}
