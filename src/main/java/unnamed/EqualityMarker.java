/*
 * An OptionSet with no state: every EqualityMarker equals every other, and all share one hash
 * computed from the class object alone.
 */
package unnamed;

import java.util.Arrays;

public final class EqualityMarker implements OptionSet {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EqualityMarker;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{EqualityMarker.class});
    }
}
