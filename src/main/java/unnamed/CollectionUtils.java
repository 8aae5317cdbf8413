/*
 * Static helpers reproducing Kotlin collection functions. Each returns a new list, set or string
 * and leaves its input unchanged, except copyInto, which fills the destination it is given. Size
 * hints from IterableUtils.sizeOrDefault only set the starting capacity of the new container.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/** Reading, copying and joining iterables, as Kotlin's collection functions do. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * The elements as text: prefix, each element (through transform when there is one) with
     * separator between them, then postfix. defaultsMask is Kotlin's default-argument mask: bit 1
     * separator (", "), 2 prefix (""), 4 postfix (""), 8 and 16 limit and truncated (no limit),
     * 32 transform (none).
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, StateFunction transform, int defaultsMask) {
        // Only bits 1, 2, 4 and 32 are read; with no limit handling, every element is written.
        if ((defaultsMask & 1) != 0) {
            separator = ", ";
        }
        if ((defaultsMask & 2) != 0) {
            prefix = "";
        }
        if ((defaultsMask & 4) != 0) {
            postfix = "";
        }
        if ((defaultsMask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object element : iterable) {
            // The separator goes before every element but the first, so a, b, c with ", ", prefix
            // "[" and postfix "]" gives "[a, b, c]".
            if (++count > 1) {
                builder.append(separator);
            }
            // Without a transform, StringBuilder.append(Object) writes String.valueOf, so a null
            // element appears as "null".
            builder.append(transform != null ? transform.invoke(element) : element);
        }
        builder.append(postfix);
        return builder.toString();
    }

    /** The first element; NoSuchElementException when there is none. */
    public static <T> T first(Iterable<T> iterable) {
        // Lists are read by index and other iterables through their iterator; both throw
        // NoSuchElementException when empty, with different messages.
        if (iterable instanceof List) {
            List<T> list = (List<T>) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator<T> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    /** The first element, or null for an empty list. */
    public static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** At most the first n elements, in a new list. */
    public static <T> List<T> take(Iterable<T> iterable, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList<T> list = new ArrayList<>();
        // n == 0 must return before the loop, because the size check below only stops the loop
        // when the list reaches exactly n, which never happens after the first add.
        if (n == 0) {
            return list;
        }
        for (T element : iterable) {
            list.add(element);
            if (list.size() == n) {
                break;
            }
        }
        return list;
    }

    /** A new list of the elements. */
    public static <T> List<T> toList(Iterable<T> iterable) {
        // The size hint only sets the initial capacity; the copy itself is made by iteration.
        ArrayList<T> list = new ArrayList<>(IterableUtils.sizeOrDefault(iterable, 10));
        for (T element : iterable) {
            list.add(element);
        }
        return list;
    }

    /** A new set of the elements, in their first-seen order. */
    public static <T> Set<T> toSet(Iterable<T> iterable) {
        // LinkedHashSet keeps first-seen order and ignores later duplicates.
        LinkedHashSet<T> set = new LinkedHashSet<>(MapUtils.mapCapacity(IterableUtils.sizeOrDefault(iterable, 12)));
        for (T element : iterable) {
            set.add(element);
        }
        return set;
    }

    /** A new list of the elements sorted by the comparator; equal elements keep their order. */
    public static <T> List<T> sortedWith(Iterable<T> iterable, Comparator<? super T> comparator) {
        List<T> list = toList(iterable);
        // Sorting the copy leaves the input unchanged.
        list.sort(comparator);
        return list;
    }

    /** A new list of the collection's elements followed by the other elements. */
    public static <T> ArrayList<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        // The capacity covers both parts up front; elements is iterated once, after the
        // collection's addAll.
        ArrayList<T> list = new ArrayList<>(collection.size() + IterableUtils.sizeOrDefault(elements, 10));
        list.addAll(collection);
        for (T element : elements) {
            list.add(element);
        }
        return list;
    }

    /** Adds every element to the destination and returns it, as Kotlin's toCollection does. */
    public static <C extends Collection> C copyInto(Iterable iterable, C destination) {
        // Raw types let any collection take any element; a Set destination drops duplicates by its
        // own rules.
        for (Object element : iterable) {
            destination.add(element);
        }
        return destination;
    }

    /** Pairs of the elements at the same index, as long as the shorter one lasts. */
    public static List<KeyValuePair> zip(Iterable first, Iterable other) {
        ArrayList<KeyValuePair> list = new ArrayList<>();
        Iterator firstIterator = first.iterator();
        Iterator otherIterator = other.iterator();
        // zip([1, 2, 3], [a, b]) gives (1, a) and (2, b) and leaves 3 unread.
        while (firstIterator.hasNext() && otherIterator.hasNext()) {
            list.add(new KeyValuePair(firstIterator.next(), otherIterator.next()));
        }
        return list;
    }

    /** Whether the iterable holds an element equal to the given one. */
    public static boolean contains(Iterable iterable, Object element) {
        // Collections answer with their own contains and their own equality; other iterables
        // compare with Objects.equals, so a null element is found by null.
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        for (Object item : iterable) {
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }
}
