package unnamed;

import com.google.crypto.tink.aead.XAesGcmParameters;

import java.security.GeneralSecurityException;

/** Stands in for Tink's XAesGcmParameters as the shrunk code names it; Tink's object is inside. */
public final class IntSchema {
    public final XAesGcmParameters parameters;

    public IntSchema(XAesGcmParameters parameters) {
        this.parameters = parameters;
    }

    /** X-AES-GCM with the variant in choice and a salt of saltSize bytes. */
    public static IntSchema create(HashChoice choice, int saltSize) throws GeneralSecurityException {
        return new IntSchema(XAesGcmParameters.create((XAesGcmParameters.Variant) choice.value, saltSize));
    }
}
