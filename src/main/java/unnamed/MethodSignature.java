/*
 * Value object pairing an ordered list of names with a parameter map, usable as a hash key and
 * printable for display.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class MethodSignature {
    public final ArrayList names;
    public final HashMap params;

    public MethodSignature(ArrayList names, HashMap params) {
        this.names = names;
        this.params = params;
    }

    @Override
    public final boolean equals(Object other) {
        // Name order matters for equality because lists compare element by element, while the maps
        // compare regardless of insertion order.
        return this == other || other instanceof MethodSignature && this.names.equals(((MethodSignature) other).names) && this.params.equals(((MethodSignature) other).params);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as names * 31 + params, which keeps it consistent with equals.
        return this.names.hashCode() * 0x1F + this.params.hashCode();
    }

    @Override
    public final String toString() {
        return VendingAlerts.joinValues(this.names) + " (params: " + this.params + ")";
    }
}
