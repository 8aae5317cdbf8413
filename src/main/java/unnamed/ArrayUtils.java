/*
 * Copies an array's non-null elements into a new ArrayList in their order, leaving the array
 * unchanged; a null array throws NullPointerException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Reading arrays, as Kotlin's array functions do. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A new list of the array's elements that are not null, in order. */
    public static <T> List<T> filterNotNull(T[] array) {
        ArrayList<T> list = new ArrayList<>();
        for (T element : array) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }
}
