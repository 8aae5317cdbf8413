/*
 * Immutable key combining a PrimaryKey, ApiOptions and a tag; its hash is computed once at
 * construction from all three, and equality compares the same three fields with
 * ArgumentUtils.areEqual.
 */
package unnamed;

import java.util.Arrays;

public final class CompositeKey {
    public final String tag;
    public final PrimaryKey first;
    public final ApiOptions second;

    public final int hash;

    public CompositeKey(PrimaryKey first, ApiOptions second, String tag) {
        this.first = first;
        this.second = second;
        this.tag = tag;

        // Cached because every field is final; it stays correct only while the components' own
        // hash codes do not change after construction.
        this.hash = Arrays.hashCode(new Object[] { this.first, this.second, this.tag });
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        if (!(other instanceof CompositeKey)) {
            return false;
        }

        CompositeKey rhs = ((CompositeKey) other);

        return
                ArgumentUtils.areEqual(this.first, rhs.first)
                        && ArgumentUtils.areEqual(this.second, rhs.second)
                        && ArgumentUtils.areEqual(this.tag, rhs.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
