package unnamed;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.ParametersParser;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of parameters-parsing functions; kind 6 reads
 * XChaCha20-Poly1305 parameters from their proto form, which Tink's own serialization does.
 */
public final class ParamsParseFunctions implements ParametersParser.ParametersParsingFunction {
    /**
     * kind is ignored, so every instance parses XChaCha20-Poly1305 parameters, which the file's
     * own note gives to kind 6.
     */
    public ParamsParseFunctions(int kind) {
    }

    @Override
    public Parameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        return XChaCha20Poly1305ProtoSerialization.parseParameters(serialization);
    }
}
