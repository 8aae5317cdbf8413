/*
 * Holds two values of any type and compares and hashes them by value. Pairs can therefore serve as
 * map keys or set members. They also serve as the entries MapUtils turns into maps.
 */
package unnamed;

import java.util.Objects;

/** A pair of two values, such as a map entry (key, value) or a point (lat, lng). */
public final class KeyValuePair {
    public final Object first;
    public final Object second;

    public KeyValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        // Gives false for null and for any other class; because the class is final, equality stays
        // symmetric.
        if (!(other instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair pair = (KeyValuePair) other;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as Kotlin's data classes do, and a null part counts as 0. For
        // example ("a", null) hashes to 97 * 31 + 0 = 3007, and (null, null) hashes to 0.
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
