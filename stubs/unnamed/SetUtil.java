// Stand-in for Guava's Sets.hashCodeImpl: a set's hash, the sum of its elements' hashes (0 for null).
package unnamed;

import java.util.Set;

public final class SetUtil {
    private SetUtil() {
    }

    public static int hashCodeOf(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
