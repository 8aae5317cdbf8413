// Stand-in for an unidentified library's holder of shared constants, initialised with
// ConstantsHolder.
package unnamed;

public final class SharedValues {
    public static final SharedValue DEFAULT = new SharedValue();

    private SharedValues() {
    }
}
