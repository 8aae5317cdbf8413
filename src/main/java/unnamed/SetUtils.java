/*
 * Builds insertion-ordered LinkedHashSet copies: a set from varargs, the union of two iterables
 * and the difference of two.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Building sets, as Kotlin's set functions do. All results are new sets in first-seen order. */
public final class SetUtils {
    private SetUtils() {
    }

    /** A set of the elements. */
    @SafeVarargs
    public static <T> Set<T> of(T... elements) {
        // The set is presized by MapUtils.mapCapacity for the element count. A repeated element
        // keeps its first position, so of(a, b, a) gives [a, b].
        LinkedHashSet<T> set = new LinkedHashSet<>(MapUtils.mapCapacity(elements.length));
        for (T element : elements) {
            set.add(element);
        }
        return set;
    }

    /** The first elements followed by the other elements. */
    public static <T> LinkedHashSet<T> union(Iterable<? extends T> first, Iterable<? extends T> elements) {
        LinkedHashSet<T> result = new LinkedHashSet<>();
        for (T element : first) {
            result.add(element);
        }
        // An element already in first keeps its earlier place: union([a, b], [b, c]) gives [a, b,
        // c].
        for (T element : elements) {
            result.add(element);
        }
        return result;
    }

    /**
     * The first elements that are not among the other elements. A copy, so the caller may change
     * the first set while it walks the result.
     */
    public static <T> Set<T> difference(Iterable<T> first, Iterable elements) {
        LinkedHashSet<T> result = new LinkedHashSet<>();
        for (T element : first) {
            result.add(element);
        }
        // Collections use a single removeAll, while other iterables remove element by element;
        // difference([a, b, c], [b]) gives [a, c].
        if (elements instanceof Collection) {
            result.removeAll((Collection) elements);
        } else {
            for (Object element : elements) {
                result.remove(element);
            }
        }
        return result;
    }
}
