// Stand-in for the Firebase database-collection ImmutableSortedMap (named SortedMapNode here): a
// map sorted by a comparator, whose changes return a new map and leave this one as it is.
// Iterating yields its Map.Entry pairs in key order.
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface SortedMapNode extends Iterable {
    /** This map without key; the same map when key is absent. */
    SortedMapNode removeKey(Object key);

    /** The entries from bound's key (inclusive) on. */
    Iterator iterFrom(Bound bound);

    /** The value under key, or null. */
    Object lookup(Object key);

    boolean containsKey(Object key);

    int size();

    /** A map of the keys, each with its value in values (null when absent there). */
    static SortedMapNode build(List keys, Map values, Comparator comparator) {
        Object[] sortedKeys = keys.toArray();
        java.util.Arrays.sort(sortedKeys, comparator);
        Object[] sortedValues = new Object[sortedKeys.length];
        for (int i = 0; i < sortedKeys.length; i++) {
            sortedValues[i] = values.get(sortedKeys[i]);
        }
        return new ArrayNode(comparator, sortedKeys, sortedValues);
    }
}
