/*
 * Builds keep-alive targets that open a screen by explicit component only, with no intent action,
 * no package uri and no extras.
 */
package unnamed;

/** Vendor keep-alive screens reached by an explicit component. */
public final class KeepAlivePages {
    private KeepAlivePages() {
    }

    /** A target that opens the "package/class" component, reported to Dart as "component". */
    public static KeepAliveTarget component(String component) {
        // The null extras become an empty map in KeepAliveTarget's constructor.
        return new KeepAliveTarget("component", null, component, false, null);
    }
}
