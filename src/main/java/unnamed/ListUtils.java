/*
 * Provides static helpers that mirror Kotlin list functions over raw lists, with StateFunction as
 * the callback type. removeWhere edits the given list in place. mapWith always returns a new
 * ArrayList. listOf returns a fixed-size view of its argument array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** Building and changing lists, as Kotlin's list functions do. */
public final class ListUtils {
    private ListUtils() {
    }

    /** A fixed-size list of the elements, in order. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // The list is backed by the array: set works, while add and remove throw
        // UnsupportedOperationException, so such a list cannot go through removeWhere.
        return Arrays.asList(elements);
    }

    /** Removes the elements the predicate answers true for; whether any was removed. */
    public static boolean removeWhere(List list, StateFunction predicate) {
        boolean removed = false;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // The predicate's result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException.
            if ((Boolean) predicate.invoke(iterator.next())) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove would cause during the loop.
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** A new list of each element passed through transform. */
    public static List mapWith(Iterable iterable, StateFunction transform) {
        // The initial capacity comes from IterableUtils.sizeOrDefault, with 10 as the fallback it
        // is given.
        ArrayList list = new ArrayList(IterableUtils.sizeOrDefault(iterable, 10));
        for (Object element : iterable) {
            list.add(transform.invoke(element));
        }
        return list;
    }
}
