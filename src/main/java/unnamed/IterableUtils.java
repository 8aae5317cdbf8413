/*
 * Reports an iterable's size without walking it.
 */
package unnamed;

import java.util.Collection;

/** Sizes of iterables. */
public final class IterableUtils {
    private IterableUtils() {
    }

    /** The size of a collection, or the given default for another iterable. */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        // Other iterables are never walked, so the default is returned even when the real count
        // differs.
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
