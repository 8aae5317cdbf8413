package unnamed;

import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.ParametersSerializer;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of parameters-serializing functions; kind 6 writes
 * XChaCha20-Poly1305 parameters to their proto form, which Tink's own serialization does.
 */
public final class ParamsSerializeFunctions
        implements ParametersSerializer.ParametersSerializationFunction<XChaCha20Poly1305Parameters> {
    /**
     * kind is ignored, so every instance serializes XChaCha20-Poly1305 parameters, which the
     * file's own note gives to kind 6.
     */
    public ParamsSerializeFunctions(int kind) {
    }

    @Override
    public ProtoParametersSerialization serializeParameters(XChaCha20Poly1305Parameters parameters)
            throws GeneralSecurityException {
        return XChaCha20Poly1305ProtoSerialization.serializeParameters(parameters);
    }
}
