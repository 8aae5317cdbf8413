/*
 * Gives two nullable, mutable Booleans value equality: a pair equals only another BooleanPair
 * whose fields match under Checks.equal.
 */
package unnamed;

public final class BooleanPair {
    public Boolean first;
    public Boolean second;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj != null) {
            Class<?> clazz = obj.getClass();

            if (BooleanPair.class == clazz) {
                BooleanPair pair = (BooleanPair) obj;

                if (Checks.equal(first, pair.first) && Checks.equal(second, pair.second)) return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Mutating a field changes this hash, so pairs held as hash keys should not be altered.
        return Checks.hash(new Object[]{BooleanPair.class, first, second});
    }
}
