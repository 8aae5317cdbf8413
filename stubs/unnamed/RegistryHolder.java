// Stand-in for Tink's MutablePrimitiveRegistry (shortened to RegistryHolder in this app): the
// process-wide registry, empty until wrappers are registered.
package unnamed;

public final class RegistryHolder {
    public static final RegistryHolder INSTANCE = new RegistryHolder();
    public final java.util.concurrent.atomic.AtomicReference<RegistryEntry> reference =
            new java.util.concurrent.atomic.AtomicReference<>(new RegistryEntry());
}
