// Stand-in for Tink's keyset checks (shortened to KeysetChecks in this app).
package unnamed;

public final class KeysetChecks {
    private KeysetChecks() {
    }

    /** Whether the keyset has a primary key and it is enabled. */
    public static boolean hasValidPrimary(TaskSupplier supplier) {
        KeyEntry primary = supplier.primaryEntry;
        return primary != null && primary.status == KeyStatus.ENABLED;
    }
}
