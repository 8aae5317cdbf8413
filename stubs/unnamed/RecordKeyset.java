package unnamed;

import com.google.crypto.tink.aead.AesEaxParameters;

/** Stands in for Tink's AesEaxParameters as the shrunk code names it; Tink's object is inside. */
public final class RecordKeyset {
    public final AesEaxParameters parameters;

    public RecordKeyset(AesEaxParameters parameters) {
        this.parameters = parameters;
    }

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }
}
