package unnamed;

import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of primitive-building functions; kind 13 builds the chunked
 * MAC of an HmacKey with Tink's ChunkedHmacImpl.
 */
public final class ChunkedHmacFunction implements PrimitiveConstructionFunction {
    public ChunkedHmacFunction(int kind) {
    }

    @Override
    public Object buildPrimitive(Object key) throws GeneralSecurityException {
        return new ChunkedHmacImpl((HmacKey) key);
    }
}
