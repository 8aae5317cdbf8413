package unnamed;

/**
 * Stands in for the shrunk form of Tink's PrimitiveConstructor.create(function, keyClass,
 * primitiveClass): it is given the key class, the primitive class and the function that builds one
 * from the other, and keeps none of them, as nothing here asks it for a primitive.
 */
public final class KeyManagerEntry {
    public KeyManagerEntry(Class keyClass, Class primitiveClass, PrimitiveConstructionFunction function) {
    }
}
