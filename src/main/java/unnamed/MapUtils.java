/*
 * Builds maps from KeyValuePair entries, using first as the key and second as the value. With
 * duplicate keys the later pair's value wins and the key keeps its first position. mapCapacity
 * sizes mapOf and hashMapOf so their entries fit without resizing at the default 0.75 load factor.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** Maps built from KeyValuePair entries (first = key, second = value). */
public final class MapUtils {
    private MapUtils() {
    }

    /** A map in the entries' order. */
    public static LinkedHashMap mapOf(KeyValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /**
     * Unlike mapOf, a HashMap gives no iteration order.
     */
    public static HashMap hashMapOf(KeyValuePair... pairs) {
        HashMap map = new HashMap(mapCapacity(pairs.length));
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** A map of the pairs (first = key, second = value) in their order; a later key wins. */
    public static LinkedHashMap toMap(Iterable<KeyValuePair> pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** The initial capacity that holds this many entries without a rehash. */
    public static int mapCapacity(int expectedSize) {
        // Small sizes get one extra slot: 0 gives 1 and 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Larger sizes are divided by the load factor: 3 gives (int) (3 / 0.75 + 1) = 5, and
            // 12 gives 17.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        // From 2^30 entries on, the capacity is capped at Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }
}
