package unnamed;

import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.subtle.PrfMac;

import java.security.GeneralSecurityException;

/**
 * Stands in for the shrinker's class of primitive-building functions; kind 13 builds the MAC of
 * an HmacKey with Tink's PrfMac.
 */
public final class HmacFunction implements PrimitiveConstructionFunction {
    public HmacFunction(int kind) {
    }

    @Override
    public Object buildPrimitive(Object key) throws GeneralSecurityException {
        return PrfMac.create((HmacKey) key);
    }
}
