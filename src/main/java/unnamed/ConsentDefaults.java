/*
 * Provides the shared DEFAULT option set. equals treats every instance as equal and hashCode
 * returns one fixed value, so all instances behave as interchangeable keys.
 */
package unnamed;

import java.util.Arrays;

public final class ConsentDefaults implements ClientOptions {
    public static final ConsentDefaults DEFAULT = new ConsentDefaults();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConsentDefaults)) {
            return false;
        }
        // Every comparison is null against null, so any two ConsentDefaults are equal.
        return ArgumentUtils.areEqual(null, null) && ArgumentUtils.areEqual(null, null) && ArgumentUtils.areEqual(null, null) && ArgumentUtils.areEqual(null, null) && ArgumentUtils.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // Built from constants only, so every instance hashes the same, which keeps it consistent
        // with equals.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
