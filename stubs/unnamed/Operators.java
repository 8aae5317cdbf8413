// Stand-in for the library operators the app's merged code names Operators: Firestore pipeline
// functions (by name) and one of Tink's primitive wrappers, which hands a keyset to the
// configured wrapper.
package unnamed;

public final class Operators {
    public static final String SUBTRACT = "subtract";
    public static final String MAP = "map";

    private Operators() {
    }

    /** The primitive for the keyset: its primary key's primitive from the configuration. */
    public static Object createPrimitive(TaskSupplier supplier, ConfigBuilder config) throws java.security.GeneralSecurityException {
        if (!KeysetChecks.hasValidPrimary(supplier)) {
            PrefixChecks.fail("keyset doesn't contain a valid primary key");
        }
        return config.primitiveFor(supplier.primary());
    }
}
