package unnamed;

import com.google.crypto.tink.internal.PrimitiveConstructor;

/**
 * Stands in for the shrunk form of Tink's PrimitiveConstructor.create(function, keyClass,
 * primitiveClass): the key class, the primitive class and the function that builds one from the
 * other, handed to Tink's own PrimitiveConstructor.
 */
public final class KeyManagerEntry {
    public final PrimitiveConstructor constructor;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public KeyManagerEntry(Class keyClass, Class primitiveClass, PrimitiveConstructionFunction function) {
        PrimitiveConstructor.PrimitiveConstructionFunction build = key -> function.buildPrimitive(key);
        this.constructor = PrimitiveConstructor.create(build, keyClass, primitiveClass);
    }
}
