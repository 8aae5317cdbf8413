/*
 * Static helpers. The enum-as-int ones rely on each value being a distinct ordinal plus one, so
 * comparing or hashing the raw ints gives the same answers as comparing or hashing the constants.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers the library pieces share: names and hashes of enums that are kept as ints (the
 * value is the constant's ordinal plus one, 0 standing for null), and the one-entry property maps
 * of encoder field descriptors.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The realtime database's event types, by their int value. */
    private static final String[] EVENT_TYPES = {"null", "CHILD_REMOVED", "CHILD_ADDED", "CHILD_MOVED", "CHILD_CHANGED", "VALUE"};

    /** The name of a realtime database event type kept as an int. */
    public static String kindName(int kind) {
        // Values outside the table print as the bare number instead of throwing. For example, 7
        // gives "7" and 0 gives "null".
        return kind >= 0 && kind < EVENT_TYPES.length ? EVENT_TYPES[kind] : String.valueOf(kind);
    }

    /** The hash of an enum constant kept as an int: the int itself (0 for null). */
    public static int hashValue(int kind) {
        return kind;
    }

    /** Whether two enum constants kept as ints are the same constant. */
    public static boolean isEqual(int first, int second) {
        // Both sides being 0, that is both null, also compares equal.
        return first == second;
    }

    /** A map holding the one property, keyed by its annotation type. */
    public static HashMap mapOf(Class type, Object property) {
        HashMap map = new HashMap();
        map.put(type, property);
        return map;
    }

    /** An unmodifiable copy of the map. */
    public static Map toUnmodifiable(HashMap map) {
        // Copying first means later changes to the passed map do not show through the returned
        // view.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * The values of an enum kept as ints with count constants: 1 to count, in declaration order
     * (EnumSwitchMap sizes its table by them).
     */
    public static int[] buildValues(int count) {
        // For count 3 this gives {1, 2, 3}. Count 0 gives an empty array, and a negative count
        // throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** An index failure's message: prefix, the index, separator, the size ("index: 5, size: 3"). */
    public static String describeIndex(String prefix, int index, int size, String separator) {
        return prefix + index + separator + size;
    }
}
