// Stand-in for Tink's primitive wrapping in a registry (shortened to PrimitiveRegistry in this app).
package unnamed;

public interface PrimitiveRegistry {
    Object wrapPrimitive(TaskSupplier supplier, Class cls) throws java.security.GeneralSecurityException;
}
