package unnamed;

import java.security.GeneralSecurityException;

/** Stand-in for Tink's PrimitiveConstructor.PrimitiveConstructionFunction: builds a primitive from a key. */
public interface PrimitiveConstructionFunction {
    Object buildPrimitive(Object key) throws GeneralSecurityException;
}
